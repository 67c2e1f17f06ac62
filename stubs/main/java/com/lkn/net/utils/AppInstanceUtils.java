// Stand-in for the lkn net library (com.lkn.net), which is not served: the process's Application.
package com.lkn.net.utils;

import android.app.Application;

/**
 * 应用实例：类加载时取当前进程的 Application（ActivityThread.currentApplication）
 */
public class AppInstanceUtils {

    public static final Application INSTANCE = currentApplication();

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
