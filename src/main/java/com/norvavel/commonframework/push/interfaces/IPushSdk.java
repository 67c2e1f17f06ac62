/*
 * Contract that a push implementation fulfils. It covers registering and unregistering, reading
 * the registration id, managing aliases and tags, pausing and resuming delivery, limiting delivery
 * to a time window, and handling transmit messages from the imported SDK. The alias calls return a
 * boolean, while the tag, pause and time-window calls return nothing, and getPushType names the
 * active implementation.
 */
package com.norvavel.commonframework.push.interfaces;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * @Description: PushSdk
 */
public interface IPushSdk {

    void registerPush(Context context);//注册推送

    void handleMessage(Context context, Intent intent, GTTransmitMessage msg);//处理消息

    String getRegistrationId(Context context);//获取Registration_ID

    boolean setAlias(Context context, String alias, String sn);//设置别名

    boolean unsetAlias(Context context, String alias, String sn);//取消别名

    void subscribe(Context context, String[] tags, String sn);//标签订阅

    void unsubscribe(Context context, String[] tags, String sn);//取消标签订阅

    void pausePush(Context context, String sn);//暂停推送

    void resumePush(Context context, String sn);//重启推送

    void setAcceptTime(Context context, int startHour, int startMinute, int endHour, int endMinute, String sn);//设置接受推送时间

    void unregisterPush(Context context);//取消注册

    String getPushType();//获取当前的PushSdk Type
}
