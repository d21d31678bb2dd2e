/*
 * Binds the views of NewReduceActivity's layout to its fields and routes clicks on eight of them
 * to the activity's single onClick(View) handler, following ButterKnife's Injector contract.
 * inject must run after the activity's content view is set, because every lookup goes through the
 * finder against that source. Each view is looked up, cast to its field's type and assigned, and
 * the clickable ones also get a debouncing listener before the next lookup reuses the local
 * variable. reset nulls the same sixteen fields that inject fills.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

/**
 * Bound to NewReduceActivity or a subclass, so it can write the activity's package-private fields
 * directly; that works only because both classes sit in the same package.
 */
public class NewReduceActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.NewReduceActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the views are searched in, here the activity itself. findRequiredView
   * throws, naming the field from its string argument, when an id is absent from the layout, and
   * castView throws likewise when the view's class does not match the field's type. A layout
   * change that drops or retypes one of these ids therefore fails when injection runs rather than
   * leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reduce_name_edit, "field 'reduceNameEdit'");
    target.reduceNameEdit = finder.castView(view, R.id.reduce_name_edit, "field 'reduceNameEdit'");
    view = finder.findRequiredView(source, R.id.reduce_start_time_text, "field 'reduceStartTimeText'");
    target.reduceStartTimeText = finder.castView(view, R.id.reduce_start_time_text, "field 'reduceStartTimeText'");
    // The description names both the field and onClick, so a missing view reports both bindings it
    // would have served.
    view = finder.findRequiredView(source, R.id.reduce_start_time_layout, "field 'reduceStartTimeLayout' and method 'onClick'");
    target.reduceStartTimeLayout = finder.castView(view, R.id.reduce_start_time_layout, "field 'reduceStartTimeLayout'");
    // The listener is set on the found view itself. DebouncingOnClickListener filters rapid repeat
    // clicks and forwards the rest through doClick to target.onClick, where the view's id picks
    // the action. The captured target keeps a reference to the activity for as long as the view
    // holds the listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reduce_end_time_text, "field 'reduceEndTimeText'");
    target.reduceEndTimeText = finder.castView(view, R.id.reduce_end_time_text, "field 'reduceEndTimeText'");
    view = finder.findRequiredView(source, R.id.reduce_end_time_layout, "field 'reduceEndTimeLayout' and method 'onClick'");
    target.reduceEndTimeLayout = finder.castView(view, R.id.reduce_end_time_layout, "field 'reduceEndTimeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reduce_choose_money, "field 'reduceChooseMoney' and method 'onClick'");
    target.reduceChooseMoney = finder.castView(view, R.id.reduce_choose_money, "field 'reduceChooseMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reduce_choose_amount, "field 'reduceChooseAmount' and method 'onClick'");
    target.reduceChooseAmount = finder.castView(view, R.id.reduce_choose_amount, "field 'reduceChooseAmount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reduce_action_set_text, "field 'reduceActionSetText'");
    target.reduceActionSetText = finder.castView(view, R.id.reduce_action_set_text, "field 'reduceActionSetText'");
    view = finder.findRequiredView(source, R.id.reduce_action_set_layout, "field 'reduceActionSetLayout' and method 'onClick'");
    target.reduceActionSetLayout = finder.castView(view, R.id.reduce_action_set_layout, "field 'reduceActionSetLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reduce_goods_set_text, "field 'reduceGoodsSetText'");
    target.reduceGoodsSetText = finder.castView(view, R.id.reduce_goods_set_text, "field 'reduceGoodsSetText'");
    view = finder.findRequiredView(source, R.id.reduce_goods_set_layout, "field 'reduceGoodsSetLayout' and method 'onClick'");
    target.reduceGoodsSetLayout = finder.castView(view, R.id.reduce_goods_set_layout, "field 'reduceGoodsSetLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_reduce, "field 'saveReduce' and method 'onClick'");
    target.saveReduce = finder.castView(view, R.id.save_reduce, "field 'saveReduce'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_reduce, "field 'deleteReduce' and method 'onClick'");
    target.deleteReduce = finder.castView(view, R.id.delete_reduce, "field 'deleteReduce'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The last three are plain fields with no click handler: the button row, the reset-time tip
    // and the top layout.
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.reset_time_tip, "field 'resetTimeTip'");
    target.resetTimeTip = finder.castView(view, R.id.reset_time_tip, "field 'resetTimeTip'");
    view = finder.findRequiredView(source, R.id.reduce_top_layout, "field 'reduceTopLayout'");
    target.reduceTopLayout = finder.castView(view, R.id.reduce_top_layout, "field 'reduceTopLayout'");
  }

  /**
   * Nulls every field inject assigned; listeners already attached to the views are not removed
   * here.
   */
  @Override public void reset(T target) {
    target.reduceNameEdit = null;
    target.reduceStartTimeText = null;
    target.reduceStartTimeLayout = null;
    target.reduceEndTimeText = null;
    target.reduceEndTimeLayout = null;
    target.reduceChooseMoney = null;
    target.reduceChooseAmount = null;
    target.reduceActionSetText = null;
    target.reduceActionSetLayout = null;
    target.reduceGoodsSetText = null;
    target.reduceGoodsSetLayout = null;
    target.saveReduce = null;
    target.deleteReduce = null;
    target.buttonLayout = null;
    target.resetTimeTip = null;
    target.reduceTopLayout = null;
  }
}
