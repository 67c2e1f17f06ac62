/*
 * Adapts the igexin PushManager to the IPushSdk interface and turns each pass-through message into
 * a system notification. Most lifecycle methods forward to a single PushManager call, and
 * pausePush and resumePush repeat the calls of unregisterPush and registerPush. handleMessage
 * acknowledges the message and parses its payload as a PushMessage. It then builds the
 * notification text and asks the forward builders registered in CommonImplControlCenter which
 * activities a tap should open. Finally it posts the notification under an id taken from the
 * current time.
 */
package com.norvavel.commonframework.push.sdkimpl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTTransmitMessage;
import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.utils.JsonUtils;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.push.interfaces.IPushMsgForwardBuilder;
import com.norvavel.commonframework.push.interfaces.IPushSdk;
import com.norvavel.commonframework.push.model.PushMessage;
import com.norvavel.commonframework.push.model.TargetCondition;
import com.norvavel.commonframework.push.utils.CommonImplControlCenter;
import com.norvavel.commonframework.push.utils.ForwardBuilderResult;
import com.norvavel.commonframework.push.utils.PushUtils;
import com.norvavel.commonframework.utils.SxbLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class GTPushSdkImpl implements IPushSdk {
    /**
     * The builder and the channel in handleMessage share this id, so the notification is posted to
     * the channel that method registers.
     */
    private final String CHANNEL_ID = "channel_id";
    private final String CHANNEL_NAME = "chanel_name";

    @Override
    public String getRegistrationId(Context context) {
        return PushManager.getInstance().getClientid(context);
    }

    @Override
    public void registerPush(Context context) {
        PushManager.getInstance().turnOnPush(context);
    }

    @Override
    public void unregisterPush(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }

    @Override
    public boolean setAlias(Context context, String alias, String pushTaskKey) {
        // The result of bindAlias is returned unchanged; pushTaskKey takes no part.
        return   PushManager.getInstance().bindAlias(context,alias);
    }

    @Override
    public boolean unsetAlias(Context context, String alias, String pushTaskKey) {
        return PushManager.getInstance().unBindAlias(context,alias,true);
    }

    @Override
    public void setAcceptTime(Context context, int startHour, int startMinute, int endHour, int endMinute, String pushTaskKey) {
        // The accept window becomes a silent window that starts at endHour and runs forward to
        // startHour, and minutes are dropped. Example: accepting 8 to 22 gives start 22 and a
        // length of (8 - 22 + 24) % 24 = 10 hours, so it is silent from 22 to 8. The + 24 keeps
        // the result non-negative, and equal hours give 0.
        PushManager.getInstance().setSilentTime(context, endHour, (startHour - endHour + 24) % 24);

    }

    @Override
    public void subscribe(Context context, String[] topics, String pushTaskKey) {

    }

    @Override
    public void unsubscribe(Context context, String[] topics, String pushTaskKey) {

    }

    @Override
    public void pausePush(Context context, String pushTaskKey) {
        PushManager.getInstance().turnOffPush(context);

    }

    @Override
    public void resumePush(Context context, String pushTaskKey) {
        PushManager.getInstance().turnOnPush(context);
    }
    @Override
    public void handleMessage(Context context, Intent intent, GTTransmitMessage transmitMessage) {
        String taskId = transmitMessage.getTaskId();
        String messageId = transmitMessage.getMessageId();
        byte[] payload = transmitMessage.getPayload();
        // Decodes the payload with the platform default charset; appending "" changes nothing,
        // since new String never yields null.
        String data = new String(payload) + "";
        // Feedback goes out before parsing, so the message is acknowledged even when its payload
        // turns out unusable and no notification follows.
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, PushUtils.ACTION_ID);
        if (SxbLog.isWrite) {
            SxbLog.i("Push: ", data);
        }
        Log.e("Push",data);
        // A null parse result or a missing target condition ends the method with nothing posted.
        PushMessage pushMessage = JsonUtils.parseJson(data, PushMessage.class);
        if (null == pushMessage) {
            return;
        }

         TargetCondition target=pushMessage.getTargetCondition();
        if(target==null){
            return;
        }

        // A missing title or content falls back to the app name, so the notification never shows
        // empty text.
        String title;
        if(TextUtils.isEmpty(pushMessage.getMsgTitle())){
            title = context.getString(R.string.app_name);
        } else {
            title = pushMessage.getMsgTitle();
        }

        String msg = TextUtils.isEmpty(pushMessage.getMsgContent()) ? context.getString(R.string.app_name) : pushMessage.getMsgContent();
        context.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        long when = System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // The channel is built and registered on every message; registering an id that already
        // exists keeps that channel's existing sound, light and importance settings.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.setShowBadge(false);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        builder.setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
                .setTicker(title)
                .setWhen(when).setAutoCancel(true)
                .setContentText(msg)
                .setContentTitle(title)
                .setSound(soundUri)
                .setVibrate(new long[]{0L,100L,200L, 300L});

        Intent targetIntent = null;
        Map<String, IPushMsgForwardBuilder> pushMsgForwardBuilderMap = CommonImplControlCenter.INSTANCE.getPushMsgForwardBuilderMap();

        Intent[] intents = new Intent[2];
        ForwardBuilderResult result;

        // Builders are tried in the map's iteration order. The first result with a non-null target
        // intent fills both slots and stops the search. Otherwise intents[0] holds the main intent
        // of the last non-null result seen, which may itself be null, and intents[1] stays empty.
        // In the background no builder is asked at all.
        for(Map.Entry<String, IPushMsgForwardBuilder> entry : pushMsgForwardBuilderMap.entrySet()){
            IPushMsgForwardBuilder pushBuilder = entry.getValue();
            if (!Platform.isApplicationBroughtToBackground(context)) {
                result = pushBuilder.buildIntentResult(context, target);
            } else {
                result = new ForwardBuilderResult();
            }
            if (result != null) {
                targetIntent = result.getIntentResult();
                intents[0] = result.getIntentMain();
                if (targetIntent != null) {
                    intents[1] = targetIntent;
                    break;
                }
            }
        }
        Calendar calendar = Calendar.getInstance();
        // The time in milliseconds, cut to an int, so only messages in the same millisecond share
        // an id. It is also the request code, and FLAG_UPDATE_CURRENT then rewrites the earlier
        // PendingIntent.
        int notificationId = (int) calendar.getTimeInMillis();
        // Empty slots are left out; with neither intent (in the background, or when no builder
        // gives one) a tap opens the app's launch screen.
        List<Intent> targets = new ArrayList<>();
        for (Intent slot : intents) {
            if (slot != null) {
                targets.add(slot);
            }
        }
        if (targets.isEmpty()) {
            targets.add(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        }
        // getActivities starts the intents as one stack with the last one on top, so the target
        // screen opens with the main screen beneath it.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, notificationId , targets.toArray(new Intent[0]), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Plain assignment rather than or-ing replaces every flag the builder set, leaving
        // auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The channel must exist before notify, because the builder posts to CHANNEL_ID.
        notificationManager.createNotificationChannel(channel);
        notificationManager.notify(notificationId, notification);
    }
    @Override
    public String getPushType(){
        return null;
    }


    /**
     * Tags this client with the single tag "tag1" and uses the current time in milliseconds as the
     * serial number. It then shows a toast with the outcome: 0 means success, each listed error
     * code has its own failure text, and any other code gets a generic one. It calls setTag with
     * MyToast's context, not a context passed in.
     */
    private void setPushTag() {

        String[] tagNames = new String[1];

        tagNames[0] = "tag1";

        Tag[] tags = new Tag[1];

        for(int i = 0; i < tags.length; i++) {

            Tag t = new Tag();

            t.setName(tagNames[i]);

            tags[i] = t;

        }

        String sn = System.currentTimeMillis() + "";

        int result = PushManager.getInstance().setTag(MyToast.getContext(), tags, sn);
        String tipText;
        if(result == 0){
            tipText = "设置标签成功";
        }else {
            switch (result) {
                case 20001:
                    tipText = "设置标签失败, tag数量过大, 最大不能超过200个";
                    break;
                case 20002:
                    tipText = "设置标签失败, 频率过快, 两次间隔应大于1s";
                    break;
                case 20003:
                    tipText = "设置标签失败, 标签重复";
                    break;
                case 20004:
                    tipText = "设置标签失败, 服务未初始化成功";
                    break;
                case 20005:
                    tipText = "设置标签失败, 未知异常";
                    break;
                case 20006:
                    tipText = "设置标签失败, tag 为空";
                    break;
                case 20008:
                    tipText = "还未登陆成功";
                    break;
                case 20009:
                    tipText = "该应用已经在黑名单中,请联系售后支持!";
                    break;
                case 20010:
                    tipText = "已存 tag 超过限制";
                    break;
                default:
                    tipText = "设置标签失败,未知异常";
                    break;
            }
        }
        MyToast.show(MyToast.getContext(), tipText);
    }
}
