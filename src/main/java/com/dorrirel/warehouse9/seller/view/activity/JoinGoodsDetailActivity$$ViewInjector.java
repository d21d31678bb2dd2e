/*
 * Binds the views of a JoinGoodsDetailActivity layout to the activity's fields, and later clears
 * those fields again. inject looks up each view by id in source through the finder, casts it to
 * the field's declared type and assigns it. Three of those views, the cover photo layout, the save
 * button and the goods row, also get a debouncing click listener that forwards to the target's
 * single onClick method. reset nulls the same seventeen fields that inject fills, so the two
 * methods must be kept in step whenever a bound view is added or removed.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class JoinGoodsDetailActivity$$ViewInjector<T extends JoinGoodsDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type makes the finder fail,
   * and the quoted description names the field in that failure. Views are bound in a fixed order,
   * and the click listeners are attached after the field is assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_goods_action_name, "field 'joinGoodsActionName'");
    target.joinGoodsActionName = finder.castView(view, R.id.join_goods_action_name, "field 'joinGoodsActionName'");
    view = finder.findRequiredView(source, R.id.join_goods_name, "field 'joinGoodsName'");
    target.joinGoodsName = finder.castView(view, R.id.join_goods_name, "field 'joinGoodsName'");
    view = finder.findRequiredView(source, R.id.join_goods_old_price, "field 'joinGoodsOldPrice'");
    target.joinGoodsOldPrice = finder.castView(view, R.id.join_goods_old_price, "field 'joinGoodsOldPrice'");
    view = finder.findRequiredView(source, R.id.join_goods_net_price, "field 'joinGoodsNetPrice'");
    target.joinGoodsNetPrice = finder.castView(view, R.id.join_goods_net_price, "field 'joinGoodsNetPrice'");
    view = finder.findRequiredView(source, R.id.join_goods_action_price, "field 'joinGoodsActionPrice'");
    target.joinGoodsActionPrice = finder.castView(view, R.id.join_goods_action_price, "field 'joinGoodsActionPrice'");
    view = finder.findRequiredView(source, R.id.join_goods_min_buy_number, "field 'joinGoodsMinBuyNumber'");
    target.joinGoodsMinBuyNumber = finder.castView(view, R.id.join_goods_min_buy_number, "field 'joinGoodsMinBuyNumber'");
    view = finder.findRequiredView(source, R.id.join_goods_max_buy_number, "field 'joinGoodsMaxBuyNumber'");
    target.joinGoodsMaxBuyNumber = finder.castView(view, R.id.join_goods_max_buy_number, "field 'joinGoodsMaxBuyNumber'");
    view = finder.findRequiredView(source, R.id.join_goods_cover_photo, "field 'joinGoodsCoverPhoto'");
    target.joinGoodsCoverPhoto = finder.castView(view, R.id.join_goods_cover_photo, "field 'joinGoodsCoverPhoto'");
    // The description mentions both the field and the onClick method because this one view feeds
    // both bindings; the cast that follows only names the field.
    view = finder.findRequiredView(source, R.id.join_goods_cover_photo_layout, "field 'joinGoodsCoverPhotoLayout' and method 'onClick'");
    target.joinGoodsCoverPhotoLayout = finder.castView(view, R.id.join_goods_cover_photo_layout, "field 'joinGoodsCoverPhotoLayout'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // on the photo picker does not open it twice. The forwarded view lets onClick tell the three
    // sources apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Save uses the same debouncing, so a fast double tap cannot send the save request twice.
    view = finder.findRequiredView(source, R.id.join_goods_save, "field 'joinGoodsSave' and method 'onClick'");
    target.joinGoodsSave = finder.castView(view, R.id.join_goods_save, "field 'joinGoodsSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.join_goods_limit_total, "field 'joinGoodsLimitTotal'");
    target.joinGoodsLimitTotal = finder.castView(view, R.id.join_goods_limit_total, "field 'joinGoodsLimitTotal'");
    view = finder.findRequiredView(source, R.id.join_goods_limit_total_layout, "field 'joinGoodsLimitTotalLayout'");
    target.joinGoodsLimitTotalLayout = finder.castView(view, R.id.join_goods_limit_total_layout, "field 'joinGoodsLimitTotalLayout'");
    view = finder.findRequiredView(source, R.id.limit_note_edit, "field 'limitNoteEdit'");
    target.limitNoteEdit = finder.castView(view, R.id.limit_note_edit, "field 'limitNoteEdit'");
    view = finder.findRequiredView(source, R.id.limit_note_layout, "field 'limitNoteLayout'");
    target.limitNoteLayout = finder.castView(view, R.id.limit_note_layout, "field 'limitNoteLayout'");
    view = finder.findRequiredView(source, R.id.join_goods_detail_layout, "field 'joinGoodsDetailLayout'");
    target.joinGoodsDetailLayout = finder.castView(view, R.id.join_goods_detail_layout, "field 'joinGoodsDetailLayout'");
    // The goods row keeps this listener even when the activity later makes the row non-clickable
    // for an existing entry.
    view = finder.findRequiredView(source, R.id.join_goods_layout, "field 'joinGoodsLayout' and method 'onClick'");
    target.joinGoodsLayout = finder.castView(view, R.id.join_goods_layout, "field 'joinGoodsLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field set by inject so the target stops holding views after it is unbound. The
   * click listeners on the views themselves are left in place.
   */
  @Override public void reset(T target) {
    target.joinGoodsActionName = null;
    target.joinGoodsName = null;
    target.joinGoodsOldPrice = null;
    target.joinGoodsNetPrice = null;
    target.joinGoodsActionPrice = null;
    target.joinGoodsMinBuyNumber = null;
    target.joinGoodsMaxBuyNumber = null;
    target.joinGoodsCoverPhoto = null;
    target.joinGoodsCoverPhotoLayout = null;
    target.joinGoodsSave = null;
    target.buttonLayout = null;
    target.joinGoodsLimitTotal = null;
    target.joinGoodsLimitTotalLayout = null;
    target.limitNoteEdit = null;
    target.limitNoteLayout = null;
    target.joinGoodsDetailLayout = null;
    target.joinGoodsLayout = null;
  }
}
