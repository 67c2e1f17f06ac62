/*
 * Static helpers that read system and app state from a Context: device id, package version,
 * battery-optimization status, foreground state and network reachability. They also start system
 * screens, such as the battery-whitelist request and the dialer. The version getters share one
 * private PackageInfo lookup and turn a failed lookup into 0 or "". getSN is the only method that
 * takes no Context; it uses the one held by LocalInfoControlCenter.INSTANCES.
 */
package com.norvavel.commonframework.common.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.norvavel.commonframework.common.http.LocalInfoControlCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 平台（系统、应用信息）相关工具
 */
public class Platform {

    /**
     * 去掉 MAC 地址中的冒号并转大写，如 f0:26:f4:40:9d:de → F026F4409DDE
     */
    public static String cleanMacAddress(String macAddress) {
        // A null macAddress throws NullPointerException. Locale.US keeps the upper-casing the same
        // whatever the device language is.
        return macAddress.replace(":", "").toUpperCase(Locale.US);
    }

    public static String dateToStringTime(Date date, String pattern) {
        // A fresh formatter is built on each call, so no SimpleDateFormat instance is shared
        // between threads. Month and weekday names follow the device's default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 设备标识（ANDROID_ID），须在 LocalInfoControlCenter.init 之后调用
     */
    public static String getSN() {
        return Settings.Secure.getString(LocalInfoControlCenter.INSTANCES.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package data. The lookup is for this app's own package, so
            // the null branch covers only an unexpected failure.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * @return 版本号，读取失败时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * @return 版本名，读取失败时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 应用未被加入电池优化白名单时需要提示
     */
    public static boolean needPrompt(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not whitelisted, so the prompt is still shown in that
        // case.
        return powerManager == null || !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * 请求把应用加入电池优化白名单，结果回到 activity 的 onActivityResult(requestCode)
     */
    public static void goToPrompt(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package: URI names this app as the one to exempt from battery optimizations.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return true 表示应用当前不在前台
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills info for the calling process only. Any importance other than
        // foreground, such as visible or service, counts as background.
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network gives null capabilities and so false.
        // NET_CAPABILITY_INTERNET means the network says it can reach the internet, not that it
        // has been validated.
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * 打开拨号界面
     */
    public static void tellPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no CALL_PHONE
        // permission.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
