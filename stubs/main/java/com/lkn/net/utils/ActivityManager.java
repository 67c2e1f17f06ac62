// Stand-in for the lkn net library (com.lkn.net), which is not served: remembers the current activity.
package com.lkn.net.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 当前 Activity 管理（弱引用，不阻止 Activity 回收）
 */
public enum ActivityManager {
    INSTANCE;

    private WeakReference<Activity> currentActivity;

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
