/*
 * Read-only result of the version check. It has no setters or constructor, so only
 * reflection-based parsing such as Gson can fill it, and fields absent from the data stay 0, false
 * or null. type above 0 signals a new version, which the other fields then describe.
 */
package com.daldevan.findmodel.versionupdate;

/**
 * 版本检测返回数据
 */
public class VersionUpdateModel {
    private int type;// 大于0表示有新版本
    private boolean forceUpdate;// 是否强制更新
    private boolean forbidden;// 是否禁用APP
    private String desc;// 更新说明
    private String apkUrl;// 安装包下载地址
    private String version;// 新版本号

    public int getType() {
        return type;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public String getDesc() {
        return desc;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getVersion() {
        return version;
    }
}
