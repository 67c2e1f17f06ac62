package com.daldevan.findmodel.setting.view.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * 跳转到本应用的权限设置页，按手机厂商区分；厂商页面打不开时进入系统的应用详情页
 */
public class PermissionPageUtils {

    /**
     * 跳转到权限设置页
     */
    public static void goToSetting(Context context) {
        String packageName = context.getPackageName();
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        Intent intent = new Intent();
        if (maker.contains("huawei") || maker.contains("honor")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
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
            intent = getAppDetailsIntent(context);
        }
        startActivity(context, intent);
    }

    /**
     * 打开页面，失败时进入应用详情页
     */
    static void startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 厂商页面不存在或不允许打开
            context.startActivity(getAppDetailsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 系统的应用详情页
     */
    static Intent getAppDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }
}
