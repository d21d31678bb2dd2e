/*
 * Shows the cities returned by the server in a grid and lets the user pick one. The city code
 * stored under LocationCityCodeTemp is read once at creation and used to highlight the matching
 * cell. Tapping a cell stores that city's name and code, posts an event carrying the name and
 * closes the screen.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.pulltorefresh.PullableGridView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.LocationMsg;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CityActivity extends AbsActionbarActivity {

    @InjectView(R.id.city_grid)
    PullableGridView cityGrid;
    /**
     * Code of the current city, read once and falling back to "1" when nothing is stored; each
     * item's targetLocation is compared against it.
     */
    private String cityCode;
    private CityAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.inject(this);
        setTitle(R.string.open_city);
        cityCode = SharedUtils.getString("LocationCityCodeTemp","1");
        cityAdapter = new CityAdapter(mActivity);
        cityGrid.setAdapter(cityAdapter);
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final LocationMsg item = cityAdapter.getItem(position);
                // Name and code are stored before the event is posted and the screen is closed.
                SharedUtils.put("LocationCity",item.locationName);
                SharedUtils.put("LocationCityCodeTemp",item.targetLocation);
                // Receivers recognise the event by this title string, and the chosen city's name
                // is sent along with it.
                EventBus.getDefault().post(new EventBusInfo("waymem.locationHandler.listOpendCity@jiuhao",item.locationName));
                Back();
            }
        });
        hasProgress(View.VISIBLE);
        // The grid stays empty until the response arrives; on failure it stays empty and the error
        // text is shown as a toast.
        APIManager.listOpendCity(mActivity,new OKHttpCallBack<List<LocationMsg>>() {
            @Override
            public void onSuccess(List<LocationMsg> res, String userAttrId) {
                hasProgress(View.GONE);
                cityAdapter.setDatas(res);

            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity,strMsg);
            }
        });
    }

    private class CityAdapter extends AdapterViewAdapter<LocationMsg> {

        CityAdapter(Context context) {
            super(context, R.layout.item_city);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, LocationMsg model) {
            TextView cityName = viewHolderHelper.getView(R.id.city_name);
            // highlight the currently selected city
            if(model.targetLocation.equals(cityCode)){
                cityName.setBackgroundResource(R.drawable.common_round_rect_line_red);
                cityName.setTextColor(ContextCompat.getColor(mActivity,R.color.common_red_dark));
            }else{
                cityName.setBackgroundResource(R.drawable.common_round_rect_line_black);
                cityName.setTextColor(ContextCompat.getColor(mActivity,R.color.common_black_light));
            }
            cityName.setText(model.locationName);
        }
    }
}
