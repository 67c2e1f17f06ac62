/*
 * Requests the permissions named by a PermissionInterface and reports the combined outcome back to
 * it. requestPermissions asks only for those not yet granted and succeeds at once when none are
 * missing. The page must forward its onRequestPermissionsResult here. The return value tells
 * whether the request code belonged to this helper.
 */
package com.norvavel.commonframework.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * 权限请求：页面在 onRequestPermissionsResult 中先交给 requestPermissionsResult 处理
 */
public class PermissionHelper {
    private final Activity activity;
    private final PermissionInterface permissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    /**
     * 请求尚未获得的权限；已全部获得时直接回调 requestPermissionsSuccess
     */
    public void requestPermissions() {
        // Only missing permissions are requested, so granted ones never show a dialog again.
        String[] denied = PermissionUtil.getDeniedPermissions(activity, permissionInterface.getPermissions());
        if (denied.length == 0) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, denied, permissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * @return true 表示是本次请求的结果并已回调，false 表示请求码不属于这里
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returning false lets the page handle request codes that belong to its other requests.
        if (requestCode != permissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // Empty results, as when the request was interrupted, count as failure.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every entry must be granted; a single denial among several makes the whole request
            // fail.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            permissionInterface.requestPermissionsFail();
        }
        return true;
    }
}
