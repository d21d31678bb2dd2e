/*
 * Binds the shop manager info layout's views onto the activity's fields and forwards clicks from
 * the delete view and the role row to the activity's onClick. Each view is looked up as required
 * and cast to the field's declared type, so a layout without one of these ids makes inject fail.
 * reset clears the field references again.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class ShopMangerInfoActivity$$ViewInjector<T extends ShopMangerInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.manager_icon, "field 'managerIcon'");
        target.managerIcon = finder.castView(view, R.id.manager_icon, "field 'managerIcon'");
        view = finder.findRequiredView(source, R.id.manager_nickname, "field 'managerNickname'");
        target.managerNickname = finder.castView(view, R.id.manager_nickname, "field 'managerNickname'");
        view = finder.findRequiredView(source, R.id.manager_phone, "field 'managerPhone'");
        target.managerPhone = finder.castView(view, R.id.manager_phone, "field 'managerPhone'");
        view = finder.findRequiredView(source, R.id.manager_add_phone, "field 'managerAddPhone'");
        target.managerAddPhone = finder.castView(view, R.id.manager_add_phone, "field 'managerAddPhone'");
        view = finder.findRequiredView(source, R.id.manager_add_time, "field 'managerAddTime'");
        target.managerAddTime = finder.castView(view, R.id.manager_add_time, "field 'managerAddTime'");
        // The same view reference gets both the field and the click listener, so the listener must
        // be attached before the view variable is reassigned for the next id.
        view = finder.findRequiredView(source, R.id.manager_delete, "field 'managerDelete' and method 'onClick'");
        target.managerDelete = finder.castView(view, R.id.manager_delete, "field 'managerDelete'");
        // The debouncing listener drops rapid repeat clicks before forwarding one to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.manager_role, "field 'managerRole'");
        target.managerRole = finder.castView(view, R.id.manager_role, "field 'managerRole'");
        view = finder.findRequiredView(source, R.id.manager_arrow, "field 'managerArrow'");
        target.managerArrow = finder.castView(view, R.id.manager_arrow, "field 'managerArrow'");
        // The role row is bound only for clicks and has no field, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.manager_role_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the field references are nulled here; the click listeners set in inject stay on the
        // views.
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
