/*
 * Implements press Back twice to exit, using one static timestamp.
 */
package com.norvavel.commonframework.common.base.utils;

import android.app.Activity;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;

/**
 * 双击返回键退出应用
 */
public class ExitUtil {
    // 两次返回键的最大间隔（毫秒）
    private static final long EXIT_INTERVAL = 2000;
    private static long exitTime;

    /**
     * 第一次按返回键提示"再按一次退出程序"，间隔内再按一次则结束所有页面
     */
    public static void exitApp(Activity activity) {
        long now = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 ms apart, not over 2000, so the second
        // press exits. The very first press always shows the hint, since exitTime starts at 0.
        if (now - exitTime > EXIT_INTERVAL) {
            MyToast.show(activity, R.string.exit);
            exitTime = now;
        } else {
            LocalInfoControlCenter.INSTANCES.exitApp();
        }
    }
}
