/*
 * Sends a pause, resume or abort command to the DFU service as an in-process local broadcast,
 * mapping this class's type codes to the service's action values.
 */
package com.daldevan.findmodel.dfu.service;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * describe：本地广播
 */
public class LocalBroadcastUtils {

    public final static int TYPE_PAUSE = 0;
    public final static int TYPE_RESUME = 1;
    public final static int TYPE_ABORT = 2;

    /**
     * 发送广播
     *
     * @param type 0：点击底部按钮时发送 1：取消对话框中点“取消”  2：取消对话框中点“确定”
     */
    public static void getLocalBroadcast(Context context, int type) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // The action and extra names are written out as literals matching the DFU library's
        // control broadcast.
        final Intent pauseAction = new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_ACTION");
        // A type outside the three constants leaves mode at 0, and the broadcast is still sent.
        int mode = 0;
        switch (type) {
            case TYPE_PAUSE:
                mode = DfuBaseService.ACTION_PAUSE;
                break;
            case TYPE_RESUME:
                mode = DfuBaseService.ACTION_RESUME;
                break;
            case TYPE_ABORT:
                mode = DfuBaseService.ACTION_ABORT;
                break;
            default:
                break;
        }
        pauseAction.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", mode);
        // LocalBroadcastManager delivers only to receivers inside this app's process.
        broadcastManager.sendBroadcast(pauseAction);
    }
}
