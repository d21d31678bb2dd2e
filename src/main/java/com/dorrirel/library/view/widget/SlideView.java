package com.dorrirel.library.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner that loops: for num images its ViewPager holds num + 2 pages, page 0 showing
 * the last image and page num + 1 the first, and settling on either end jumps to the real page.
 * It does not listen to its own pager: the owner forwards the pager's events to the three public
 * onPage* methods.
 */
public class SlideView extends FrameLayout {
    private final ViewPager viewPager;
    private int imageNumber;
    private int position;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageViewsToUrl(List<String> urls) {
        imageNumber = urls == null ? 0 : urls.size();
        List<View> pages = new ArrayList<View>();
        for (int i = 0; imageNumber > 0 && i < imageNumber + 2; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.getNormalIamgeToUrl(getContext(), urls.get((i - 1 + imageNumber) % imageNumber), image, 0);
            pages.add(image);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        position = imageNumber > 0 ? 1 : 0;
        viewPager.setCurrentItem(position, false);
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        this.position = position;
    }

    /** Once the pager settles on an end page, moves to the real page it shows. */
    public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_IDLE || imageNumber == 0) {
            return;
        }
        if (position == 0) {
            viewPager.setCurrentItem(imageNumber, false);
        } else if (position == imageNumber + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }
}
