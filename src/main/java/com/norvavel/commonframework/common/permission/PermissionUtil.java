/*
 * Checks granted permissions and builds the permission sets for BLE, location and camera/gallery,
 * chosen by SDK level at the time of the call. PermissionHelper uses getDeniedPermissions to
 * decide what to request.
 */
package com.norvavel.commonframework.common.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查与各功能所需的权限组
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return permissions 中尚未获得的权限
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // Input order is kept and duplicates are not removed.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        // Returns an empty array, not null, when everything is granted.
        return denied.toArray(new String[0]);
    }

    /**
     * 蓝牙扫描、连接：Android 12 起为 BLUETOOTH_SCAN / BLUETOOTH_CONNECT，之前扫描需要定位权限
     */
    public static String[] getBlePermissions() {
        // S is API 31. From there, scanning and connecting need the new Bluetooth runtime
        // permissions rather than location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return getLocationPermissions();
    }

    public static String[] getLocationPermissions() {
        // On Android 12 and later the user may grant only coarse location. Fine then stays denied,
        // and PermissionHelper reports failure.
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * 拍照、读取相册：Android 13 起为 READ_MEDIA_IMAGES，之前为存储权限
     */
    public static String[] getCameraPermissions() {
        // TIRAMISU is API 33, where reading images needs READ_MEDIA_IMAGES instead of storage
        // access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
