/*
 * Binds the launch screen's loading text and update progress bar into the activity's fields,
 * failing with the given description if either id is missing from the layout. No click handlers
 * are attached here, and reset nulls both fields.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class LaunchActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.LaunchActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.launch_loading_text, "field 'launchLoadingText'");
        target.launchLoadingText = finder.castView(view, R.id.launch_loading_text, "field 'launchLoadingText'");
        view = finder.findRequiredView(source, R.id.launch_update_progress, "field 'launchUpdateProgress'");
        target.launchUpdateProgress = finder.castView(view, R.id.launch_update_progress, "field 'launchUpdateProgress'");
    }

    @Override
    public void reset(T target) {
        target.launchLoadingText = null;
        target.launchUpdateProgress = null;
    }
}
