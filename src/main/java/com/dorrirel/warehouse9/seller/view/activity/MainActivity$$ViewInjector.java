/*
 * Binds the main screen's views to the activity's fields and sends their clicks to its single
 * onClick handler. inject finds each id in the source with findRequiredView, casts the view to the
 * field's type and stores it. For clickable ids it also sets a debouncing listener that calls
 * target.onClick. reset nulls the same thirteen fields that inject assigns. inject needs the
 * layout to be set on the source already, because every lookup is a required one.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class MainActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.MainActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for every lookup. The description string passed with each id
   * names the field or method the binding serves, so a missing id is reported in those terms.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.main_shop_icon, "field 'mainShopIcon'");
    target.mainShopIcon = finder.castView(view, R.id.main_shop_icon, "field 'mainShopIcon'");
    view = finder.findRequiredView(source, R.id.main_shop_text, "field 'mainShopText'");
    target.mainShopText = finder.castView(view, R.id.main_shop_text, "field 'mainShopText'");
    view = finder.findRequiredView(source, R.id.main_marketing_icon, "field 'mainMarketingIcon'");
    target.mainMarketingIcon = finder.castView(view, R.id.main_marketing_icon, "field 'mainMarketingIcon'");
    view = finder.findRequiredView(source, R.id.main_marketing_text, "field 'mainMarketingText'");
    target.mainMarketingText = finder.castView(view, R.id.main_marketing_text, "field 'mainMarketingText'");
    view = finder.findRequiredView(source, R.id.main_more_icon, "field 'mainMoreIcon'");
    target.mainMoreIcon = finder.castView(view, R.id.main_more_icon, "field 'mainMoreIcon'");
    view = finder.findRequiredView(source, R.id.main_more_text, "field 'mainMoreText'");
    target.mainMoreText = finder.castView(view, R.id.main_more_text, "field 'mainMoreText'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    // This id feeds both a field and onClick, so its description names both. The listener goes
    // onto the same view that was just cast into the field.
    view = finder.findRequiredView(source, R.id.empty_button, "field 'emptyButton' and method 'onClick'");
    target.emptyButton = finder.castView(view, R.id.empty_button, "field 'emptyButton'");
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest through doClick.
    // Six ids get a listener like this one, matching the six ids in the activity's @OnClick list.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'onClick'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.enter_other_shop, "field 'enterOtherShop' and method 'onClick'");
    target.enterOtherShop = finder.castView(view, R.id.enter_other_shop, "field 'enterOtherShop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.common_line, "field 'commonLine'");
    // commonLine is declared as a plain View, so the found view is stored without a cast.
    target.commonLine = view;
    // The three tab layouts have no field. They are looked up only to attach the click listener,
    // yet they are still required to exist in the layout.
    view = finder.findRequiredView(source, R.id.main_shop_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.main_marketing_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.main_more_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the field references are cleared here. The click listeners that inject set stay attached
   * to the views.
   */
  @Override public void reset(T target) {
    target.mainContent = null;
    target.mainShopIcon = null;
    target.mainShopText = null;
    target.mainMarketingIcon = null;
    target.mainMarketingText = null;
    target.mainMoreIcon = null;
    target.mainMoreText = null;
    target.bottomLayout = null;
    target.emptyText = null;
    target.emptyButton = null;
    target.emptyLayout = null;
    target.enterOtherShop = null;
    target.commonLine = null;
  }
}
