/*
 * Binds GoodsDetailActivity's layout views to its fields and routes their clicks to its onClick,
 * for use by ButterKnife.inject. inject looks up each id in source through the Finder, stores the
 * view (cast where the field type is narrower than View) and, for ids that are also click targets,
 * attaches a listener that forwards the clicked view. reset nulls the same fields again. The close
 * and delete ids are bound only for clicks, hold no field, and so have nothing to reset.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

/**
 * Generic over T so that a subclass of the activity can reuse these bindings. It writes the
 * activity's fields directly, so those fields must stay visible to this package.
 */
public class GoodsDetailActivity$$ViewInjector<T extends GoodsDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call makes its id a precondition on the layout: a missing id fails
     * with the quoted description, which names the field or method that needed it. Binding then
     * happens in the order the ids appear here.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local view is reused for every lookup, so each listener attaches to the view
        // found just above it.
        view = finder.findRequiredView(source, R.id.goods_detail_basicinfo, "field 'goodsDetailBasicinfo' and method 'onClick'");
        // castView checks the found view against the field's declared type, here a TextView,
        // before the assignment.
        target.goodsDetailBasicinfo = finder.castView(view, R.id.goods_detail_basicinfo, "field 'goodsDetailBasicinfo'");
        // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the view
        // to target.onClick. The activity's switch on the view id then picks the action.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_detail_graphic, "field 'goodsDetailGraphic' and method 'onClick'");
        target.goodsDetailGraphic = finder.castView(view, R.id.goods_detail_graphic, "field 'goodsDetailGraphic'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_detail_comment, "field 'goodsDetailComment' and method 'onClick'");
        target.goodsDetailComment = finder.castView(view, R.id.goods_detail_comment, "field 'goodsDetailComment'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_detail_bg, "field 'goodsDetailBg' and method 'onClick'");
        // goodsDetailBg is declared as a plain View, so it is stored without a cast.
        target.goodsDetailBg = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_goods_name, "field 'dialogGoodsName'");
        target.dialogGoodsName = finder.castView(view, R.id.dialog_goods_name, "field 'dialogGoodsName'");
        view = finder.findRequiredView(source, R.id.dialog_kind_list, "field 'dialogKindList'");
        target.dialogKindList = finder.castView(view, R.id.dialog_kind_list, "field 'dialogKindList'");
        view = finder.findRequiredView(source, R.id.dialog_kind_layout, "field 'dialogKindLayout' and method 'onClick'");
        target.dialogKindLayout = finder.castView(view, R.id.dialog_kind_layout, "field 'dialogKindLayout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_kind_line, "field 'dialogKindLine'");
        // The divider views here and below are plain View fields and are assigned without casting.
        target.dialogKindLine = view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.goods_detail_first_line, "field 'goodsDetailFirstLine'");
        target.goodsDetailFirstLine = view;
        view = finder.findRequiredView(source, R.id.goods_detail_second_line, "field 'goodsDetailSecondLine'");
        target.goodsDetailSecondLine = view;
        view = finder.findRequiredView(source, R.id.goods_add_btn, "field 'goodsAddBtn' and method 'onClick'");
        target.goodsAddBtn = finder.castView(view, R.id.goods_add_btn, "field 'goodsAddBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_decrease_btn, "field 'goodsDecreaseBtn' and method 'onClick'");
        target.goodsDecreaseBtn = finder.castView(view, R.id.goods_decrease_btn, "field 'goodsDecreaseBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_edit_btn, "field 'goodsEditBtn' and method 'onClick'");
        target.goodsEditBtn = finder.castView(view, R.id.goods_edit_btn, "field 'goodsEditBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.operate_layout, "field 'operateLayout'");
        target.operateLayout = finder.castView(view, R.id.operate_layout, "field 'operateLayout'");
        // This id has a click binding but no field, so reset below has no entry for it.
        view = finder.findRequiredView(source, R.id.dialog_kind_close, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The delete button is likewise bound only for clicks; the activity has no field for it.
        view = finder.findRequiredView(source, R.id.goods_delete_btn, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field that inject assigned so the activity no longer holds the views. Click
     * listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.goodsDetailBasicinfo = null;
        target.goodsDetailGraphic = null;
        target.goodsDetailComment = null;
        target.goodsDetailBg = null;
        target.dialogGoodsName = null;
        target.dialogKindList = null;
        target.dialogKindLayout = null;
        target.dialogKindLine = null;
        target.viewPager = null;
        target.goodsDetailFirstLine = null;
        target.goodsDetailSecondLine = null;
        target.goodsAddBtn = null;
        target.goodsDecreaseBtn = null;
        target.goodsEditBtn = null;
        target.operateLayout = null;
    }
}
