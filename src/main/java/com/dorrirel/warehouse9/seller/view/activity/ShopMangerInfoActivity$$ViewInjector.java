package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class ShopMangerInfoActivity$$ViewInjector<T extends ShopMangerInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.manager_icon, "field 'managerIcon'");
        target.managerIcon = (ImageView) finder.castView(view, R.id.manager_icon, "field 'managerIcon'");
        view = (View) finder.findRequiredView(source, R.id.manager_nickname, "field 'managerNickname'");
        target.managerNickname = (TextView) finder.castView(view, R.id.manager_nickname, "field 'managerNickname'");
        view = (View) finder.findRequiredView(source, R.id.manager_phone, "field 'managerPhone'");
        target.managerPhone = (TextView) finder.castView(view, R.id.manager_phone, "field 'managerPhone'");
        view = (View) finder.findRequiredView(source, R.id.manager_add_phone, "field 'managerAddPhone'");
        target.managerAddPhone = (TextView) finder.castView(view, R.id.manager_add_phone, "field 'managerAddPhone'");
        view = (View) finder.findRequiredView(source, R.id.manager_add_time, "field 'managerAddTime'");
        target.managerAddTime = (TextView) finder.castView(view, R.id.manager_add_time, "field 'managerAddTime'");
        view = (View) finder.findRequiredView(source, R.id.manager_delete, "field 'managerDelete' and method 'onClick'");
        target.managerDelete = (TextView) finder.castView(view, R.id.manager_delete, "field 'managerDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.manager_role, "field 'managerRole'");
        target.managerRole = (TextView) finder.castView(view, R.id.manager_role, "field 'managerRole'");
        view = (View) finder.findRequiredView(source, R.id.manager_arrow, "field 'managerArrow'");
        target.managerArrow = (ImageView) finder.castView(view, R.id.manager_arrow, "field 'managerArrow'");
        view = (View) finder.findRequiredView(source, R.id.manager_role_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.managerIcon = null;
        target.managerNickname = null;
        target.managerPhone = null;
        target.managerAddPhone = null;
        target.managerAddTime = null;
        target.managerDelete = null;
        target.managerRole = null;
        target.managerArrow = null;
    }
}
