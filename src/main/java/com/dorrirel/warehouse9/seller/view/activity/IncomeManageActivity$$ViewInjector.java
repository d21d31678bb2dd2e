/*
 * Binds the income price text view into the activity's field and sends clicks on the income button
 * to the activity's onClick through ButterKnife's debouncing listener, which suppresses rapid
 * repeat clicks. findRequiredView fails with the given description if an id is absent from the
 * layout, and reset clears the bound field so the activity stops holding the view.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class IncomeManageActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.IncomeManageActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.income_price, "field 'incomePrice'");
        target.incomePrice = finder.castView(view, R.id.income_price, "field 'incomePrice'");
        view = finder.findRequiredView(source, R.id.income_button, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.incomePrice = null;
    }
}
