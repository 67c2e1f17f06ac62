/*
 * Sends error messages to the Logger library only while LocalInfoControlCenter's debug flag is on,
 * checking the flag again on every call.
 */
package com.norvavel.commonframework.common.base.utils;

import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.orhanobut.logger.Logger;

/**
 * 日志输出，仅在 LocalInfoControlCenter 开启 log 时打印
 */
public class LoggerUtils {

    public static void e(String msg) {
        if (LocalInfoControlCenter.INSTANCES.isLog_debug()) {
            Logger.e(msg);
        }
    }
}
