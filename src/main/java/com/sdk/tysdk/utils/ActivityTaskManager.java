package com.sdk.tysdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open screens; BaseActivity adds each when it is created and removes it when destroyed.
 */
public final class ActivityTaskManager {
    private static final ActivityTaskManager instance = new ActivityTaskManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityTaskManager() {
    }

    public static ActivityTaskManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open SDK screen. */
    public void closeAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
