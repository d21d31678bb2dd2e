/*
 * Binds ShopVoucherDialog's voucherList field to the R.id.voucher_list view found in the source
 * when ButterKnife.inject runs, and clears it on reset; the field has package access so this class
 * in the same package can assign it.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class ShopVoucherDialog$$ViewInjector<T extends ShopVoucherDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife fails here with an exception if the source has no view with this id.
        view = finder.findRequiredView(source, R.id.voucher_list, "field 'voucherList'");
        target.voucherList = finder.castView(view, R.id.voucher_list, "field 'voucherList'");
    }

    @Override
    public void reset(T target) {
        target.voucherList = null;
    }
}
