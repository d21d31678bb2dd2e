/*
 * Wraps every subclass layout in abs_actionbar: onCreate inflates it and finds the bar, title,
 * back button, menu row, content frame and progress overlay, and the setContentView overrides put
 * the subclass's view into the content frame. So a subclass must call setContentView only after
 * super.onCreate, once contentLayout exists. The back view calls Back(), and the title follows
 * setTitle through onTitleChanged.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.warehouse9.seller.R;

/**
 * A screen with the app's own action bar (back, title, menu items) and a progress overlay. The
 * layout given to setContentView goes below the bar.
 */
public abstract class AbsActionbarActivity extends AbsActivity {

    private View actionBar;
    private TextView backView;
    private TextView titleView;
    private LinearLayout menuLayout;
    private FrameLayout contentLayout;
    private View progressLayout;
    private TextView progressText;
    /**
     * The text item added last; setMenuTextItme changes only this one.
     */
    private TextView menuTextItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling super skips the overrides below, which would try to add to contentLayout before
        // it is found.
        super.setContentView(R.layout.abs_actionbar);
        actionBar = findViewById(R.id.abs_actionbar);
        backView = (TextView) findViewById(R.id.abs_back);
        titleView = (TextView) findViewById(R.id.abs_title);
        menuLayout = (LinearLayout) findViewById(R.id.abs_menu);
        contentLayout = (FrameLayout) findViewById(R.id.abs_content);
        progressLayout = findViewById(R.id.abs_progress);
        progressText = (TextView) findViewById(R.id.abs_progress_text);
        // Shows the title the activity already has.
        titleView.setText(getTitle());
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against contentLayout for its layout params but not attached; the View overload
        // attaches it.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, contentLayout, false));
    }

    @Override
    public void setContentView(View view) {
        // Index 0 puts it beneath any children abs_content already holds, so they draw over it.
        contentLayout.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // setTitle can reach here before onCreate has found titleView.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void hasActionBar(int visibility) {
        actionBar.setVisibility(visibility);
    }

    public void hasTitle(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void hasBack(int visibility) {
        backView.setVisibility(visibility);
    }

    public void setBackgroundByRes(int colorRes) {
        actionBar.setBackgroundResource(colorRes);
    }

    /** Adds a text item to the bar's menu; the listener gets the item's TextView. */
    public TextView addMenuTextItme(int stringRes, View.OnClickListener listener) {
        TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.abs_menu_text, menuLayout, false);
        item.setText(stringRes);
        item.setOnClickListener(listener);
        menuLayout.addView(item);
        // A later call makes the newer item the one setMenuTextItme changes.
        menuTextItem = item;
        return item;
    }

    /** Changes the text of the menu text item. */
    public void setMenuTextItme(int stringRes) {
        // addMenuTextItme must have run first, or there is no item to change.
        menuTextItem.setText(stringRes);
    }

    public void addMenuItme(View view, int width, int height) {
        menuLayout.addView(view, new LinearLayout.LayoutParams(width, height));
    }

    public void hasProgress(int visibility) {
        // A null text clears whatever text an earlier call left.
        hasProgress(null, visibility);
    }

    public void hasProgress(String text, int visibility) {
        progressText.setText(text);
        progressLayout.setVisibility(visibility);
    }
}
