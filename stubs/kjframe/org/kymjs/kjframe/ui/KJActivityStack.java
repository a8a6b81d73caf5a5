// Replaces KJFrame's API for this app: the stack of live KJActivity instances.
package org.kymjs.kjframe.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class KJActivityStack {

    private static final KJActivityStack INSTANCE = new KJActivityStack();
    private final List<Activity> activities = new ArrayList<Activity>();

    private KJActivityStack() {
    }

    public static KJActivityStack create() {
        return INSTANCE;
    }

    public synchronized int getCount() {
        return activities.size();
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Removes the activity from the stack (it is finishing or destroyed). */
    public synchronized void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishAllActivity() {
        List<Activity> copy = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
