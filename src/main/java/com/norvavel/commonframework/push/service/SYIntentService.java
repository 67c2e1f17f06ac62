/*
 * Receives callbacks from the igexin push SDK and passes two of them on through the PushUtils
 * singleton. Message data goes to handleMessage on the push SDK object PushUtils returns, with a
 * null Intent, and a new client id goes to bindPush. The remaining callbacks have empty bodies, so
 * notification arrival and click, command results, online state and the service pid are ignored.
 */
package com.norvavel.commonframework.push.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.norvavel.commonframework.push.utils.PushUtils;

public class SYIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage transmitMessage) {
        PushUtils.getIntance().getPushSdkIntance().handleMessage(context, null, transmitMessage);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PushUtils.getIntance().bindPush(clientId);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }
}
