/*
 * Posts any object to the default EventBus, reaching every registered subscriber for that event
 * type.
 */
package com.norvavel.commonframework.common.base.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 发送事件
 */
public class EventBusUtils {

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
