/*
 * Wraps each page's own view in a shared frame holding an action bar and a progress overlay. The
 * framework's onCreateView inflates the frame and asks the subclass's three-argument onCreateView
 * for the content. Pages whose hasEventBus returns true are registered with the default EventBus
 * in onCreate, and onDestroy unregisters any registered instance. The two visibility setters work
 * only after onCreateView has stored their views.
 */
package com.dorrirel.warehouse9.seller.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.view.activity.AbsActivity;

import de.greenrobot.event.EventBus;

/**
 * A tab page with the same action bar frame and progress overlay as the screens. Pages give
 * their content in onCreateView(Bundle, ViewGroup, LayoutInflater).
 */
public abstract class AbsActionbarFragment extends Fragment {

    protected Activity mActivity;
    private View actionBar;
    private View progressLayout;

    public abstract View onCreateView(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, and isCanClick further needs it to be an AbsActivity, or
        // the casts throw ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the same instance from being registered twice.
        if (hasEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = inflater.inflate(R.layout.abs_actionbar, container, false);
        actionBar = frame.findViewById(R.id.abs_actionbar);
        progressLayout = frame.findViewById(R.id.abs_progress);
        FrameLayout content = (FrameLayout) frame.findViewById(R.id.abs_content);
        // Index 0 places the page beneath any views the layout already put in the content
        // container.
        content.addView(onCreateView(savedInstanceState, content, inflater), 0);
        return frame;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is checked regardless of hasEventBus, so an instance that a subclass registered by
        // itself is released too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean hasEventBus() {
        return false;
    }

    /**
     * Empty by default; EventBus delivers events to this method by its name, on the main thread,
     * so pages that use the bus override it.
     */
    public void onEventMainThread(EventBusInfo event) {
    }

    public void hasActionBar(int visibility) {
        actionBar.setVisibility(visibility);
    }

    public void hasProgress(int visibility) {
        progressLayout.setVisibility(visibility);
    }

    public boolean isCanClick(View view) {
        return ((AbsActivity) mActivity).isCanClick(view);
    }
}
