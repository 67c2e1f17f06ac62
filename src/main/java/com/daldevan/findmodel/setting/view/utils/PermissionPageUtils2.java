package com.daldevan.findmodel.setting.view.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

/**
 * 自启动、后台运行设置页，以及对应手机厂商的操作提示
 */
public class PermissionPageUtils2 {

    /**
     * 跳转到手机管家的自启动/后台管理页，按手机厂商区分；打不开时进入应用详情页
     */
    public static void SystemConfig(Context context) {
        String maker = getMaker();
        Intent intent = new Intent();
        if (maker.contains("huawei") || maker.contains("honor")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        } else if (maker.contains("oppo")) {
            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        } else if (maker.contains("vivo")) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        } else if (maker.contains("meizu")) {
            intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
        } else if (maker.contains("samsung")) {
            intent.setComponent(new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"));
        } else {
            intent = PermissionPageUtils.getAppDetailsIntent(context);
        }
        PermissionPageUtils.startActivity(context, intent);
    }

    /**
     * 跳转到权限设置页
     */
    public static void goToSetting(Context context) {
        PermissionPageUtils.goToSetting(context);
    }

    /**
     * 当前手机厂商的自启动、后台运行设置提示
     */
    public static String getPhoneStr() {
        String maker = getMaker();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return "华为/荣耀手机：请在【手机管家】->【应用启动管理】中找到智能安全宝，关闭自动管理，并打开允许自启动、允许关联启动、允许后台活动。";
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return "小米手机：请在【安全中心】->【应用管理】->【权限】->【自启动管理】中打开智能安全宝，并在【省电策略】中选择无限制。";
        } else if (maker.contains("oppo")) {
            return "OPPO手机：请在【手机管家】->【权限隐私】->【自启动管理】中打开智能安全宝，并在【电池】中允许后台运行。";
        } else if (maker.contains("vivo")) {
            return "vivo手机：请在【i管家】->【应用管理】->【权限管理】->【自启动】中打开智能安全宝，并在【电池】->【后台高耗电】中允许后台运行。";
        } else if (maker.contains("meizu")) {
            return "魅族手机：请在【手机管家】->【权限管理】->【后台管理】中将智能安全宝设为允许后台运行。";
        } else if (maker.contains("samsung")) {
            return "三星手机：请在【智能管理器】->【自动运行应用程序】中打开智能安全宝。";
        }
        return "请在手机【设置】->【应用管理】中找到智能安全宝，允许自启动和后台运行，并关闭电池优化。";
    }

    private static String getMaker() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
