/*
 * Runs as a started foreground service that keeps the app's process in the foreground. Each start
 * command rebuilds the notification and its PendingIntent to MainActivity, then calls
 * startForeground under one fixed id, so repeated starts replace the same notification. The static
 * serviceIsLive flag is true from onCreate until onDestroy, which lets callers avoid starting the
 * service twice.
 */
package com.daldevan.findmodel.main.view.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.main.view.ui.activity.MainActivity;

/**
 * 前台服务：设备连接后保持应用存活，点击通知回到首页
 */
public class ForegroundService extends Service {

    /**
     * A fixed id means every startForeground call updates one notification instead of posting
     * another.
     */
    private static final int NOTIFICATION_ID = 0x100;

    /**
     * 服务是否存活，避免重复开启
     */
    public static boolean serviceIsLive = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag is set on creation rather than per start, because onStartCommand can run
        // several times for one instance.
        serviceIsLive = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra tells MainActivity.onNewIntent that the tap came from this notification.
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra(AppConstants.SERVICE_FOREGROUNDSERVICE_KEY, AppConstants.SERVICE_FOREGROUNDSERVICE_VALUE);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity at the top and
        // delivers this intent to its onNewIntent instead of creating a new instance.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
        // 0, and FLAG_IMMUTABLE keeps other apps from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The "connected_device_channel" channel is created in BaseApplication.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "connected_device_channel")
                .setContentTitle(getString(R.string.service_content_title))
                .setContentText(getString(R.string.service_content_text))
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.push))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        startForeground(NOTIFICATION_ID, builder.build());
        // START_STICKY asks the system to recreate the service after killing it and to call
        // onStartCommand again, possibly with a null intent; the intent argument is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        serviceIsLive = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound.
        return null;
    }
}
