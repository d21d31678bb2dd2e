package com.dorrirel.warehouse9.seller;

import android.app.Activity;

import com.dorrirel.library.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: it keeps the open screens so that they can be closed together.
 */
public class MyApplication extends App {

    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Forgets a screen that is closing; with a class name, closes every open screen of that class.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void exitOtherActivity(Activity current) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != current) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void exit() {
        exitOtherActivity(null);
    }
}
