/*
 * Shows the signed-in seller's profile and shop name, and routes taps on the profile, shop-switch
 * and feedback rows to other screens. onViewCreated binds the views and calls initView, which
 * fills them from shared preferences and the local member record. onEventMainThread responds to
 * account or merchant events by running initView again or by refreshing only the shop name. The
 * bound views exist only between inject and ButterKnife.reset in onDestroyView, and the
 * view-filling methods need them during that time.
 */
package com.dorrirel.warehouse9.seller.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.db.DbException;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.utils.DBUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.view.activity.AbsActivity;
import com.dorrirel.warehouse9.seller.view.activity.FeedbackActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopSwitchActivity;
import com.dorrirel.warehouse9.seller.view.activity.UserManageActivity;

/**
 * @ClassName: MoreFragment
 * @Description: 更多页面
 */
public class MoreFragment extends AbsActionbarFragment {

    @InjectView(R.id.user_icon)
    ImageView userIcon;
    @InjectView(R.id.user_name)
    TextView userName;
    @InjectView(R.id.user_phone)
    TextView userPhone;
    @InjectView(R.id.user_shop_name)
    TextView userShopName;

    /**
     * 创建一个新实例 MoreFragment
     */
    public static MoreFragment newInstance() {
        return new MoreFragment();
    }


    @Override
    public View onCreateView(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        // attachToRoot is false because the caller adds the returned view to container itself, and
        // container is used here only for layout params.
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // GONE is handed to the base class's hasActionBar switch, the same call the other menu
        // fragments make.
        hasActionBar(View.GONE);

        initView();
    }

    private void initView() {
        // The shop name comes from the stored "merchantName" value, and an unset key writes an
        // empty text.
        userShopName.setText(SharedUtils.getString("merchantName", ""));

        try {
            // The member row is keyed by the stored "UserOpenId". If no row comes back, the
            // profile views keep whatever they already show.
            MemDetail memData = DBUtils.getInstance().findById(MemDetail.class, SharedUtils.getString("UserOpenId", null));
            if (memData != null) {
                if (memData.avatarImage != null) {
                    GlideUtils.getRoundImageToUrl(mActivity, memData.avatarImage, userIcon, R.drawable.user_avatar);
                } else {
                    // With no avatar URL, only the background drawable is set, and any image
                    // already in the view stays.
                    userIcon.setBackgroundResource(R.drawable.round4_line_gray_gray);
                }

                userName.setText(memData.nickName);
                // TextUtils.isEmpty covers both null and "", so either kind of nickname hides the
                // name view instead of leaving a blank gap.
                userName.setVisibility(TextUtils.isEmpty(memData.nickName) ? View.GONE : View.VISIBLE);
                userPhone.setText(memData.mobile);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.user_info_layout, R.id.shop_switch_layout, R.id.advice_layout, R.id.contact_us_layout})
    public void onClick(View view) {
        // isCanClick from the base class can veto the tap before any screen opens.
        if (!isCanClick(view))
            return;
        switch (view.getId()) {
            case R.id.user_info_layout:
                ((AbsActivity) mActivity).StartActivity(UserManageActivity.class);
                break;
            case R.id.shop_switch_layout:
                ((AbsActivity) mActivity).StartActivity(ShopSwitchActivity.class, getString(R.string.shop_switch));
                break;
            case R.id.advice_layout:
                ((AbsActivity) mActivity).StartActivity(FeedbackActivity.class);
                break;
        }
    }

    @Override
    public boolean hasEventBus() {
        // Returning true marks this fragment as taking EventBusInfo events, which are delivered to
        // onEventMainThread below.
        return true;
    }

    public void onEventMainThread(EventBusInfo info) {
        // An account change reloads the name, phone and avatar from the database. The two merchant
        // events only reread the shop name from shared preferences.
        if (info.equals("UserAccount")) {
            initView();
        } else if (info.equals("jhsj.merchantHandler.doSetMchName") || info.equals("jhsj.merchantHandler.doChangeMch")) {
            userShopName.setText(SharedUtils.getString("merchantName", ""));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views through MoreFragment$$ViewInjector.reset after
        // super.onDestroyView has run.
        ButterKnife.reset(this);
    }
}
