/*
 * Binds the views of ShopDetailEditActivity's layout to its fields and sends taps on ten row
 * layouts to its single onClick method. inject finds each required view in the source by id, casts
 * it to the field's type and stores it on the target, then attaches debouncing click listeners.
 * reset clears only the ten view fields. The ids here must match the @InjectView and @OnClick
 * annotations on the activity, because a missing view is reported using the description strings
 * given here.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

/**
 * Typed on T so the same binder serves the activity and any subclass of it;
 * ButterKnife.inject(this) in the activity's onCreate is what runs inject.
 */
public class ShopDetailEditActivity$$ViewInjector<T extends ShopDetailEditActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each value is used before the next
        // findRequiredView overwrites it.
        View view;
        // findRequiredView throws an exception naming "field 'shopLogo'" if the layout lacks this
        // id, so a renamed or removed view fails when the screen is bound instead of causing a
        // later NullPointerException.
        view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
        // castView casts to the declared type of shopLogo, an ImageView; a layout element of
        // another type makes this step fail with the same description.
        target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
        view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'");
        target.shopImage = finder.castView(view, R.id.shop_image, "field 'shopImage'");
        view = finder.findRequiredView(source, R.id.shop_pic, "field 'shopPic'");
        target.shopPic = finder.castView(view, R.id.shop_pic, "field 'shopPic'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone'");
        target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
        view = finder.findRequiredView(source, R.id.shop_open, "field 'shopOpen'");
        target.shopOpen = finder.castView(view, R.id.shop_open, "field 'shopOpen'");
        view = finder.findRequiredView(source, R.id.shop_hours_start, "field 'shopHoursStart'");
        target.shopHoursStart = finder.castView(view, R.id.shop_hours_start, "field 'shopHoursStart'");
        view = finder.findRequiredView(source, R.id.shop_hours_end, "field 'shopHoursEnd'");
        target.shopHoursEnd = finder.castView(view, R.id.shop_hours_end, "field 'shopHoursEnd'");
        view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress'");
        target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
        view = finder.findRequiredView(source, R.id.all_layout, "field 'allLayout'");
        target.allLayout = finder.castView(view, R.id.all_layout, "field 'allLayout'");
        // The row layouts receive the clicks, not the inner image or text views; all ten listeners
        // pass the tapped View to target.onClick, which tells the rows apart by getId.
        view = finder.findRequiredView(source, R.id.shop_logo_layout, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being handled, so a double tap does not open two dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_image_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_pic_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_name_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_phone_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_open_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_hours_start_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_hours_end_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_address_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // shop_brief_layout only gets a listener and has no matching field, so reset has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.shop_brief_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.shopLogo = null;
        target.shopImage = null;
        target.shopPic = null;
        target.shopName = null;
        target.shopPhone = null;
        target.shopOpen = null;
        target.shopHoursStart = null;
        target.shopHoursEnd = null;
        target.shopAddress = null;
        target.allLayout = null;
    }
}
