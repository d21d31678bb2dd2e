/*
 * Binds six views of the choose-action layout into ChooseActionActivity fields and routes clicks
 * on the save button to the activity's onClick. Reset nulls every bound field.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class ChooseActionActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.ChooseActionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_list, "field 'selectList'");
    target.selectList = finder.castView(view, R.id.select_list, "field 'selectList'");
    // The description names both the field and the click method, so a missing save_action view
    // reports both bindings in one error.
    view = finder.findRequiredView(source, R.id.save_action, "field 'saveAction' and method 'onClick'");
    target.saveAction = finder.castView(view, R.id.save_action, "field 'saveAction'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on save does not fire onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
    view = finder.findRequiredView(source, R.id.data_no_icon, "field 'dataNoIcon'");
    target.dataNoIcon = finder.castView(view, R.id.data_no_icon, "field 'dataNoIcon'");
    view = finder.findRequiredView(source, R.id.data_no_text, "field 'dataNoText'");
    target.dataNoText = finder.castView(view, R.id.data_no_text, "field 'dataNoText'");
    view = finder.findRequiredView(source, R.id.data_no_layout, "field 'dataNoLayout'");
    target.dataNoLayout = finder.castView(view, R.id.data_no_layout, "field 'dataNoLayout'");
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the save view itself.
   */
  @Override public void reset(T target) {
    target.selectList = null;
    target.saveAction = null;
    target.tipLayout = null;
    target.dataNoIcon = null;
    target.dataNoText = null;
    target.dataNoLayout = null;
  }
}
