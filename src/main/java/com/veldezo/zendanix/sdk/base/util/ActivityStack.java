package com.veldezo.zendanix.sdk.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK打开的界面，退出时一并关闭
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
