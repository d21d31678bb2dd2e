/*
 * Binds ReduceRuleActivity's views after its layout is set. inject looks up the add button and the
 * rule list and stores both in the activity's fields. It sends clicks on the add and save views to
 * the activity's onClick through debouncing listeners. reset sets the two stored fields back to
 * null.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class ReduceRuleActivity$$ViewInjector<T extends ReduceRuleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reduce_rule_add, "field 'reduceRuleAdd' and method 'onClick'");
    target.reduceRuleAdd = finder.castView(view, R.id.reduce_rule_add, "field 'reduceRuleAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reduce_rule_list, "field 'reduceRuleList'");
    target.reduceRuleList = finder.castView(view, R.id.reduce_rule_list, "field 'reduceRuleList'");
    // The save view is looked up only to attach a listener and is kept in no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.save_reduce_rule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.reduceRuleAdd = null;
    target.reduceRuleList = null;
  }
}
