/*
 * Binds NewUserReduceActivity's views from a layout source. Each required view is looked up by id
 * and cast into its field. The two date rows and the save button also get debouncing click
 * listeners that all call the activity's onClick, which switches on the view id. The name, date
 * texts, button row, tip and outer layout are bound as fields only. reset nulls every bound field
 * and leaves the listeners on the views.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class NewUserReduceActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.NewUserReduceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The name field is cast to whatever type the activity declares, so the layout view must be
    // compatible with it or castView fails.
    view = finder.findRequiredView(source, R.id.new_user_reduce_name, "field 'newUserReduceName'");
    target.newUserReduceName = finder.castView(view, R.id.new_user_reduce_name, "field 'newUserReduceName'");
    view = finder.findRequiredView(source, R.id.reduce_active_time_text, "field 'reduceActiveTimeText'");
    target.reduceActiveTimeText = finder.castView(view, R.id.reduce_active_time_text, "field 'reduceActiveTimeText'");
    // The active-time row fills a field and gets a listener. Because of that, the view reference
    // is used twice before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.reduce_active_time_layout, "field 'reduceActiveTimeLayout' and method 'onClick'");
    target.reduceActiveTimeLayout = finder.castView(view, R.id.reduce_active_time_layout, "field 'reduceActiveTimeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reduce_expire_time_text, "field 'reduceExpireTimeText'");
    target.reduceExpireTimeText = finder.castView(view, R.id.reduce_expire_time_text, "field 'reduceExpireTimeText'");
    // Same pattern for the expire-time row: the field is stored, then a listener routes taps to
    // onClick, where the id selects the end-date picker.
    view = finder.findRequiredView(source, R.id.reduce_expire_time_layout, "field 'reduceExpireTimeLayout' and method 'onClick'");
    target.reduceExpireTimeLayout = finder.castView(view, R.id.reduce_expire_time_layout, "field 'reduceExpireTimeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The save button is bound as a field as well as wired to onClick, unlike the gift screen's
    // save view, which has no field.
    view = finder.findRequiredView(source, R.id.new_user_reduce_save, "field 'newUserReduceSave' and method 'onClick'");
    target.newUserReduceSave = finder.castView(view, R.id.new_user_reduce_save, "field 'newUserReduceSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining three views need no click handling, so only the lookup and cast are done.
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.reset_time_tip, "field 'resetTimeTip'");
    target.resetTimeTip = finder.castView(view, R.id.reset_time_tip, "field 'resetTimeTip'");
    view = finder.findRequiredView(source, R.id.new_user_reduce_layout, "field 'newUserReduceLayout'");
    target.newUserReduceLayout = finder.castView(view, R.id.new_user_reduce_layout, "field 'newUserReduceLayout'");
  }

  /**
   * Clears all nine fields that inject set; nothing else is undone.
   */
  @Override public void reset(T target) {
    target.newUserReduceName = null;
    target.reduceActiveTimeText = null;
    target.reduceActiveTimeLayout = null;
    target.reduceExpireTimeText = null;
    target.reduceExpireTimeLayout = null;
    target.newUserReduceSave = null;
    target.buttonLayout = null;
    target.resetTimeTip = null;
    target.newUserReduceLayout = null;
  }
}
