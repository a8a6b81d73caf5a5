/*
 * Keeps one process-wide list of live activities in creation order. add and remove are
 * package-private, so only BaseActivity's onCreate and onDestroy in this package register and
 * unregister.
 */
package com.zenbeto.edu.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活界面登记表，BaseActivity 在 onCreate 登记、onDestroy 移除。
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    void add(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    /** 最近创建的 cls 类界面，没有则返回 null */
    public Activity findLastInstance(Class<?> cls) {
        // The search runs from the newest entry backwards, so the most recently created match
        // wins. The class must match exactly (a subclass does not count), and activities that are
        // finishing are skipped.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
