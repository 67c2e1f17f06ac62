/*
 * Appends log lines to one file per day under logDir; init must set logDir before write does
 * anything.
 */
package com.norvavel.commonframework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件实现：按天写入应用外部文件目录 log/yyyyMMdd.log（无外部存储时用内部 files/log）
 */
public class SxbLogImpl {

    private static File logDir;

    /**
     * @param isWrite 是否写日志文件
     */
    public static void init(Context context, boolean isWrite) {
        File base = context.getExternalFilesDir(null);
        logDir = new File(base != null ? base : context.getFilesDir(), "log");
        SxbLog.isWrite = isWrite;
    }

    /**
     * synchronized keeps lines written from several threads from interleaving in the file.
     */
    static synchronized void write(String level, String tag, String msg) {
        // If init was never called, or the directory is missing and mkdirs fails, the line is
        // dropped without notice.
        if (logDir == null || !logDir.isDirectory() && !logDir.mkdirs()) return;
        // One Date supplies both the file name and the timestamp, so a line is never filed under a
        // different day than its time shows.
        Date now = new Date();
        File file = new File(logDir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
