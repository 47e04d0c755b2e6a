package irc.cn.com.irchospital.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities, kept by AppApplication's lifecycle callbacks.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The live list itself, so callers may finish and clear it.
     */
    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * The most recently created activity still alive, or null.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
