/*
 * Static list of registered activities; callers pair addActivity with removeActivity, and an
 * activity added twice stays listed until it is removed twice.
 */
package com.dallavex.rc.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollectorUtil {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
