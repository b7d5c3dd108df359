package com.android.yiyue;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities (each BaseActivity adds itself on create and leaves on destroy), so that the
 * whole app can be closed at once.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    /**
     * Kept in the order the activities opened. Nothing here locks.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of this class. */
    public void finishActivity(Class<?> cls) {
        // The loop walks a copy, so a removal during it cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly; subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity, which closes the app. */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared now because each activity's onDestroy comes later. Its removeActivity then finds
        // nothing to remove.
        activities.clear();
    }
}
