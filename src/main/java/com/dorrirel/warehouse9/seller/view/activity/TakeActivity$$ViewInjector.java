/*
 * Binds the code input and the confirm button of the take screen onto the activity's fields.
 * Clicks on the button are forwarded through a debouncing listener to onClick.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class TakeActivity$$ViewInjector<T extends TakeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
        // Setting a click listener makes the view clickable, so the activity has to disable the
        // button again after inject.
        view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.edit = null;
        target.button = null;
    }
}
