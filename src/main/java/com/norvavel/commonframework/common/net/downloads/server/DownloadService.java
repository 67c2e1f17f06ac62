/*
 * Started service that downloads one URL per start on its own thread and writes it to a file. It
 * reports through a single static ProgressListeners. Progress callbacks run on the download
 * thread; completion and failure are posted to the main thread. Each thread ends its own start id
 * when done. Callers must set the listener before starting, and the listener is shared by every
 * concurrent download.
 */
package com.norvavel.commonframework.common.net.downloads.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 文件下载服务：把 "download_url_str" 下载到 "file_address" 目录下的 "file_name_str"，
 * 经 ProgressListeners 回报进度（百分比变化时）、完成和失败（完成、失败回调在主线程）。
 */
public class DownloadService extends Service {

    /**
     * Static, so it is shared by all starts and outlives the service. A later setProgressListeners
     * replaces it for downloads already running.
     */
    private static ProgressListeners progressListeners;

    /**
     * Used only to move onNext and onError onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setProgressListeners(ProgressListeners listeners) {
        progressListeners = listeners;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries no download, so this start id is ended at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String dir = intent.getStringExtra("file_address");
        final String url = intent.getStringExtra("download_url_str");
        final String fileName = intent.getStringExtra("file_name_str");
        // Every start gets its own thread, so several downloads can run at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, dir, fileName);
                // stopSelf(startId) stops the service only if no later start has arrived. With
                // starts 1 and 2, finishing 1 first leaves the service running until 2 finishes.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the service is not restarted, and a running download is not
        // resumed.
        return START_NOT_STICKY;
    }

    private void download(String url, String dir, final String fileName) {
        final File file = new File(dir, fileName);
        final String path = file.getAbsolutePath();
        try {
            // A null dir gives a file with no parent, so getParentFile() is null. The
            // NullPointerException then reaches onError like any other failure.
            file.getParentFile().mkdirs();
            // execute() blocks, which is allowed here because this runs on the worker thread.
            okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx status is turned into an IOException, so onError receives a message such
            // as "HTTP 404".
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length.
            long total = body.contentLength();
            long done = 0;
            int lastProgress = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    // done * 100 is computed in long, so large files do not overflow. For example,
                    // total 2,000,000 and done 1,000,000 give 50. An unknown total always gives 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // A callback fires only when the percentage changes, so there are at most 101
                    // per download. With an unknown total there is a single 0 on the first chunk.
                    if (progress != lastProgress && progressListeners != null) {
                        lastProgress = progress;
                        progressListeners.progressListeners(progress, path, fileName, total);
                    }
                }
            }
            // 服务器未给出长度时，结束后按实际大小补报 100%，调用方以此比对文件大小
            if (total < 0 && progressListeners != null) {
                progressListeners.progressListeners(100, path, fileName, done);
            }
            // Runs only after the streams are closed, so the file is complete when onNext sees it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressListeners != null) progressListeners.onNext(file, path);
                }
            });
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // String.valueOf turns a null exception message into the text "null".
                    if (progressListeners != null) progressListeners.onError(String.valueOf(e.getMessage()), e);
                }
            });
        }
    }

    /**
     * 下载监听
     */
    public interface ProgressListeners {
        /**
         * @param progress           百分比进度
         * @param fileAddress        文件完整路径
         * @param fileName           文件名
         * @param totalFileSizeLongs 总大小（字节）
         */
        void progressListeners(int progress, String fileAddress, String fileName, long totalFileSizeLongs);

        /**
         * 下载完成，o 为下载的 File
         */
        void onNext(Object o, String fileAddress);

        /**
         * Called on the main thread with the exception's message and the exception itself.
         */
        void onError(String message, Throwable throwable);
    }
}
