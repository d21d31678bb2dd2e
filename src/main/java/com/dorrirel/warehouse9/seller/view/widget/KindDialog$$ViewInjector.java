/*
 * Binds KindDialog's goods-name text and kind list by layout id and sends clicks on the close view
 * to the dialog's onClick through a debouncing listener. reset clears both fields.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class KindDialog$$ViewInjector<T extends KindDialog> implements ButterKnife.Injector<T> {
  /**
   * All three ids are required, so a layout that lacks one fails during inject rather than leaving
   * a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_goods_name, "field 'dialogGoodsName'");
    target.dialogGoodsName = finder.castView(view, R.id.dialog_goods_name, "field 'dialogGoodsName'");
    view = finder.findRequiredView(source, R.id.dialog_kind_list, "field 'dialogKindList'");
    target.dialogKindList = finder.castView(view, R.id.dialog_kind_list, "field 'dialogKindList'");
    view = finder.findRequiredView(source, R.id.dialog_kind_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The close view keeps its listener; only the fields are cleared.
   */
  @Override public void reset(T target) {
    target.dialogGoodsName = null;
    target.dialogKindList = null;
  }
}
