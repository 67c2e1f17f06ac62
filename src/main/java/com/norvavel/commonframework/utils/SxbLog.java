/*
 * Logs at info level to logcat and, once SxbLogImpl.init has turned writing on, appends the same
 * line to that day's file.
 */
package com.norvavel.commonframework.utils;

import android.util.Log;

/**
 * 日志：输出到 logcat，isWrite 为 true 时同时写入 SxbLogImpl 的日志文件
 */
public class SxbLog {

    public static boolean isWrite;//由 SxbLogImpl.init 设置

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        if (isWrite) SxbLogImpl.write("I", tag, msg);
    }
}
