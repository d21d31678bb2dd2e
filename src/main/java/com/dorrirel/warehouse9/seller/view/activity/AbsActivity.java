package com.dorrirel.warehouse9.seller.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.warehouse9.seller.MyApplication;

import java.io.Serializable;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: it registers the screen with MyApplication and EventBus, starts other
 * screens with their extras "p0", "p1", ..., closes on Back and on a swipe to the right.
 */
public abstract class AbsActivity extends FragmentActivity {

    protected Activity mActivity;
    protected Context mContext;
    protected MyApplication myApplication;
    private GestureDetector swipeDetector;
    private View lastClickView;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        myApplication = (MyApplication) getApplication();
        myApplication.addActivity(this);
        if (hasEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && hasSwipeFinish() && e2.getX() - e1.getX() > 200
                        && Math.abs(e2.getY() - e1.getY()) < 100) {
                    Back();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return swipeDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myApplication.removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Whether a swipe to the right closes this screen. */
    public boolean hasSwipeFinish() {
        return true;
    }

    /** Whether this screen receives EventBus events in onEventMainThread. */
    public boolean hasEventBus() {
        return false;
    }

    public void onEventMainThread(EventBusInfo event) {
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    public void Back() {
        finish();
    }

    public void exitActivity() {
        Back();
    }

    /** False for a second click on the same view within half a second. */
    public boolean isCanClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean can = view != lastClickView || now - lastClickTime > 500;
        lastClickView = view;
        lastClickTime = now;
        return can;
    }

    public boolean isNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public void StartActivity(Class<?> cls, Object... args) {
        startActivity(buildIntent(cls, args));
    }

    public void StartActivityForResult(Class<?> cls, int requestCode, Object... args) {
        startActivityForResult(buildIntent(cls, args), requestCode);
    }

    private Intent buildIntent(Class<?> cls, Object... args) {
        Intent intent = new Intent(this, cls);
        // Strings and boxed numbers go as Serializable: a Bundle keeps the value itself, so
        // getStringExtra, getIntExtra, getLongExtra... read them as if put with their own putExtra.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Parcelable) {
                intent.putExtra("p" + i, (Parcelable) args[i]);
            } else if (args[i] instanceof Serializable) {
                intent.putExtra("p" + i, (Serializable) args[i]);
            }
        }
        return intent;
    }
}
