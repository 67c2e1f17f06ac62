// Stand-in for the Getui push SDK (com.igexin.sdk), which is not served: the app subclasses this to
// receive what PushManager delivers.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 推送回调服务; PushManager 在应用清单中找到它的子类并调用这些回调。
 */
public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This stub's PushManager calls only onReceiveClientId and onReceiveMessageData; the other
     * callbacks are never invoked here, unlike with the SDK.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** 透传消息 */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    /** 新的 client id */
    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);
}
