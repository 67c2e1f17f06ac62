package com.norvavel.commonframework.common.permission;

/**
 * 由请求权限的页面实现，配合 PermissionHelper 使用
 */
public interface PermissionInterface {

    /**
     * 需要请求的权限
     */
    String[] getPermissions();

    /**
     * 权限请求码，不要与页面的其它请求码冲突
     */
    int getPermissionsRequestCode();

    /**
     * 权限全部获得
     */
    void requestPermissionsSuccess();

    /**
     * 有权限被拒绝
     */
    void requestPermissionsFail();
}
