/*
 * Connects this app to the Nordic DFU library's firmware-upgrade service: a tap on the upgrade
 * notification opens NotificationActivity, and the library's debug output follows the app's build
 * type.
 */
package com.daldevan.findmodel.dfu.service;

import android.app.Activity;

import com.daldevan.easefind.BuildConfig;
import com.daldevan.findmodel.dfu.ui.NotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 固件升级服务
 */
public class DfuService extends DfuBaseService {

    /**
     * 点击升级通知打开的界面
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
