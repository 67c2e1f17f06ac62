/*
 * Enum singleton that starts Bugly. It uses LocalInfoControlCenter's log flag as Bugly's debug
 * switch, so SDK logging follows the app's own log setting.
 */
package com.norvavel.commonframework.common.bugly;

import android.content.Context;

import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.tencent.bugly.Bugly;

/**
 * 腾讯 Bugly：崩溃上报与应用升级（Beta）
 */
public enum CrashReportUtil {
    INSTANCES;

    // Bugly 平台为本应用分配的 AppId
    private static final String APP_ID = "";

    /**
     * 初始化 Bugly，之后可用 Beta.checkUpgrade / Beta.getUpgradeInfo 检查升级
     */
    public void initCheckUpdate(Context context) {
        // Passing the application context keeps Bugly from holding on to an Activity that was
        // passed in.
        Bugly.init(context.getApplicationContext(), APP_ID, LocalInfoControlCenter.INSTANCES.isLog_debug());
    }
}
