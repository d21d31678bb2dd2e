/*
 * Shows the marketing menu as a six-tile grid and opens a promotion screen for the tapped tile.
 * onViewCreated binds the grid and calls initView, which builds the icon list, attaches a
 * MenuAdapter and registers this fragment as the grid's item click listener, so onItemClick
 * receives taps by position.
 */
package com.dorrirel.warehouse9.seller.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.view.activity.AbsActivity;
import com.dorrirel.warehouse9.seller.view.activity.ActionActivity;
import com.dorrirel.warehouse9.seller.view.activity.CouponActivity;
import com.dorrirel.warehouse9.seller.view.activity.GiftActivity;
import com.dorrirel.warehouse9.seller.view.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: SaleFragment
 * @Description: 营销页面
 */
public class SaleFragment extends AbsActionbarFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.fragment_sale_grid)
    GridView fragmentSaleGrid;

    /**
     * 创建一个新实例 SaleFragment
     */
    public static SaleFragment newInstance() {
        return new SaleFragment();
    }


    @Override
    public View onCreateView(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_sale, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        hasActionBar(View.GONE);

        initView();
    }

    private void initView() {
        // Icon order fixes tile positions. onItemClick maps position 0 to the first icon added, so
        // reordering here must be matched there.
        List<Integer> data = new ArrayList<>();
        data.add(R.drawable.marketing_coupon);
        data.add(R.drawable.marketing_gifts);
        data.add(R.drawable.marketing_handsle);
        data.add(R.drawable.marketing_newuser);
        data.add(R.drawable.marketing_limitedtime);
        data.add(R.drawable.marketing_holiday);
        // The mode flag 1 here, against 0 in ShopFragment, is the only difference in how the two
        // menus build their adapter.
        MenuAdapter adapter = new MenuAdapter(mActivity, data, 1);
        fragmentSaleGrid.setAdapter(adapter);
        // Labels are set after setAdapter, read from marketing_type in stored order alongside the
        // six icons.
        adapter.setDatas(Arrays.asList(getResources().getStringArray(R.array.marketing_type)));
        fragmentSaleGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 2 to 5 all open ActionActivity and differ only in the int passed. The fifth
        // tile (position 4) passes 3 and the sixth (position 5) passes 2, so the int does not
        // follow tile order.
        switch (position) {
            case 0:
                ((AbsActivity) mActivity).StartActivity(CouponActivity.class);
                break;
            case 1:
                ((AbsActivity) mActivity).StartActivity(GiftActivity.class, 0);
                break;
            case 2:
                ((AbsActivity) mActivity).StartActivity(ActionActivity.class, 0);
                break;
            case 3:
                ((AbsActivity) mActivity).StartActivity(ActionActivity.class, 1);
                break;
            case 4:
                ((AbsActivity) mActivity).StartActivity(ActionActivity.class, 3);
                break;
            case 5:
                ((AbsActivity) mActivity).StartActivity(ActionActivity.class, 2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
