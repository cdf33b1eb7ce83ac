package com.valdario.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open activities: BaseActivity adds itself on create and removes itself on destroy.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity added last, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes the two activities on top of the stack.
     */
    public void finishTopTWoActivity() {
        for (int i = 0; i < 2 && !activityStack.isEmpty(); i++) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the three activities on top of the stack.
     */
    public void finishTopThreeActivity() {
        finishTop(3);
    }

    /**
     * Finishes the four activities on top of the stack.
     */
    public void finishTopFourActivity() {
        finishTop(4);
    }

    private void finishTop(int count) {
        for (int i = 0; i < count && !activityStack.isEmpty(); i++) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity but the home screen (HomeActivity), which stays open.
     */
    public void finishAllActivityExceptHome() {
        List<Activity> activities = new ArrayList<>(activityStack);
        for (Activity activity : activities) {
            if (!"HomeActivity".equals(activity.getClass().getSimpleName())) {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
