/*
 * Throttles clicks with one static timestamp shared by every caller, whichever view was clicked.
 */
package com.norvavel.commonframework.common.base.utils;

/**
 * 防止重复点击
 */
public class ClickUtils {
    // 两次点击之间的最短间隔（毫秒）
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * @return true 表示本次点击有效（距上次点击已超过 MIN_DELAY_TIME），false 表示点击过快应忽略
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: clicks at 1000 and 1400 ms are 400 ms apart, under 500, so the second is
        // rejected. Every call resets the timestamp, rejected or not, so steady tapping keeps
        // being rejected.
        boolean clickAllowed = currentTime - lastClickTime >= MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return clickAllowed;
    }
}
