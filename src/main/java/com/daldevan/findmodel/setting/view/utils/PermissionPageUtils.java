/*
 * Opens vendor-specific settings pages for this app, chosen from the lowercased
 * Build.MANUFACTURER. goToSetting targets the permission editor and SystemConfig the auto-start or
 * background manager. Each builds one explicit component or action intent per vendor and hands it
 * to startActivity, which retries with the system app-details page if the launch throws.
 * getPhoneStr returns matching text instructions for the user. The methods test vendors in their
 * own order, and only SystemConfig and getPhoneStr know Samsung.
 */
package com.daldevan.findmodel.setting.view.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * 跳转到本应用的权限设置页、自启动和后台运行设置页，按手机厂商区分；厂商页面打不开时进入系统的应用详情页
 */
public class PermissionPageUtils {

    /**
     * 跳转到权限设置页
     */
    public static void goToSetting(Context context) {
        String packageName = context.getPackageName();
        // Example: a manufacturer of "HONOR" becomes "honor", which matches the first branch.
        // Substring tests mean names with extra words still match.
        String maker = getMaker();
        Intent intent = new Intent();
        // The first matching branch wins, so the order only matters for a manufacturer string that
        // contains two vendor names.
        if (maker.contains("huawei") || maker.contains("honor")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            // The Xiaomi page is reached through an action plus a package extra rather than a
            // component, so it opens whichever activity handles that action.
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (maker.contains("meizu")) {
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", packageName);
        } else if (maker.contains("oppo")) {
            intent.setComponent(new ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
            intent.putExtra("packageName", packageName);
        } else if (maker.contains("vivo")) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
            intent.putExtra("packagename", packageName);
        } else {
            // An unknown vendor skips vendor pages and opens the system app-details page directly.
            intent = getAppDetailsIntent(context);
        }
        startActivity(context, intent);
    }

    /**
     * 打开页面，失败时进入应用详情页
     */
    private static void startActivity(Context context, Intent intent) {
        // NEW_TASK lets this work from a non-Activity context such as the application context; the
        // fallback adds the same flag for the same reason.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A missing vendor activity throws ActivityNotFoundException and a protected one
            // throws SecurityException, and catching Exception covers both. If the fallback launch
            // also throws, that exception reaches the caller.
            context.startActivity(intent);
        } catch (Exception e) {
            // 厂商页面不存在或不允许打开
            context.startActivity(getAppDetailsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 系统的应用详情页
     */
    private static Intent getAppDetailsIntent(Context context) {
        // The package: URI is built from the running app's package name, so the details page opens
        // for this app.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * 跳转到手机管家的自启动/后台管理页，按手机厂商区分；打不开时进入应用详情页
     */
    public static void SystemConfig(Context context) {
        // Uses the same lookup as goToSetting, except that these are component-only intents with
        // no package extra, and Samsung has its own page.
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
            intent = getAppDetailsIntent(context);
        }
        startActivity(context, intent);
    }

    /**
     * 当前手机厂商的自启动、后台运行设置提示
     */
    public static String getPhoneStr() {
        // The vendor order matches SystemConfig, so the hint describes the page that method opens.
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
        // Generic advice for any manufacturer not listed above, including an empty manufacturer
        // string; the method never returns null.
        return "请在手机【设置】->【应用管理】中找到智能安全宝，允许自启动和后台运行，并关闭电池优化。";
    }

    private static String getMaker() {
        // Locale.ROOT keeps lowercasing independent of the device language, so a Turkish locale
        // still turns "I" into "i" and the contains checks still match.
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
