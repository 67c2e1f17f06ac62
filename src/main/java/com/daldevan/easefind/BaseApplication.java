/*
 * Application subclass that sets up process-wide services at startup. attachBaseContext configures
 * AutoSize units and installs MultiDex before anything else runs. onCreate records the instance
 * for getInstance, then starts a background thread that runs initSdk only in the app's main
 * process. initSdk runs in a fixed order: a default StrictMode VM policy, environment and log
 * flags from BuildConfig, activity tracking, the Bluetooth context, logging, and the DFU
 * notification channels. Because that thread runs alongside the first activities, code in them
 * cannot count on these SDKs being ready yet.
 */
package com.daldevan.easefind;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.inuker.bluetooth.library.BluetoothContext;
import com.norvavel.commonframework.common.bugly.CrashReportUtil;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.norvavel.commonframework.utils.SxbLogImpl;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class BaseApplication extends Application {


    /**
     * Set in onCreate, so getInstance returns null before then, for example while configUnits runs
     * from attachBaseContext.
     */
    private static BaseApplication instance;
    private static final String TAG = "BaseApplication";


    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass call comes first so the base Context is attached before configUnits and
        // MultiDex.install use this.
        super.attachBaseContext(base);
        //配置全局适配
        configUnits();
        //启用 MultiDex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //在后台线程中初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Lowers only this worker thread's priority, so SDK setup competes less with the
                // UI thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // onCreate runs once in every process of the app, so this check keeps any
                // secondary process from repeating the SDK setup.
                if (isMainProcess()) {
                    initSdk();
                }
            }
        }).start();

    }

    /**
     * Finds this pid in the running-process list and also requires its name to equal the package
     * name, which is the default name of the main process. A null list counts as main so setup
     * still runs; an exception or a failed match returns false and initSdk is skipped.
     */
    private boolean isMainProcess() {
        try {
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();
            if (processInfos == null) {
                return true;
            }
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void initSdk() {

        //放宽 StrictMode VM 策略
        picturesPermission();
        //环境参数
        initEnvParams();
        //app生命周期
        initActivityLifeCb();
        //蓝牙
        initBle();
        //日志
        initLog(true);
        //OTA升级
        initOTA();

    }

    private void picturesPermission() {
        // A builder with no detections enabled, so installing it replaces any earlier VM policy
        // and no VM violations are reported.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    private void initEnvParams() {
        // Both branches amount to setLog_debug(BuildConfig.LOG_DEBUG); the debug flag and the
        // environment are both set before init(this) is called.
        if (BuildConfig.LOG_DEBUG) {
            //开启log日志
            LocalInfoControlCenter.INSTANCES.setLog_debug(true);
        } else {
            //关闭log日志
            LocalInfoControlCenter.INSTANCES.setLog_debug(false);
        }
        //设置环境变量
        LocalInfoControlCenter.INSTANCES.setEnv(BuildConfig.ENVIRONMENT);
        LocalInfoControlCenter.INSTANCES.init(this);
    }

    private void initBugly() {
        CrashReportUtil.INSTANCES.initCheckUpdate(this);
    }

    private void initBle() {
        BluetoothContext.set(this);
    }

    private void initLog(boolean debug) {
        // The value of debug comes from the caller, and initSdk passes true.
        SxbLogImpl.init(this, debug);
    }

    private void initOTA() {
        // The DFU Library uses a notification to show the progress of upload. The channel has to be defined in your application class.
        DfuServiceInitiator.createDfuNotificationChannel(this);
        // Both channels use IMPORTANCE_LOW, so their notifications make no sound. On the lock
        // screen this channel shows full content, while the file channel hides it.
        NotificationChannel channelConnectedDevices = new NotificationChannel("connected_device_channel",
                getString(R.string.channel_connected_devices_title), NotificationManager.IMPORTANCE_LOW);
        channelConnectedDevices.setDescription(getString(R.string.channel_connected_devices_description));
        channelConnectedDevices.setShowBadge(false);
        channelConnectedDevices.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationChannel channelFiles = new NotificationChannel("file_saved_channel",
                getString(R.string.channel_files_title), NotificationManager.IMPORTANCE_LOW);
        channelFiles.setDescription(getString(R.string.channel_files_description));
        channelFiles.setShowBadge(false);
        channelFiles.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not add a second one; it only updates
        // the existing channel's name and description.
        nm.createNotificationChannel(channelConnectedDevices);
        nm.createNotificationChannel(channelFiles);
    }


    private void initActivityLifeCb() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Recording on both create and resume keeps the tracker pointing at the most
                // recently created or resumed activity; the other callbacks leave it unchanged.
                com.lkn.net.utils.ActivityManager.INSTANCE.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                com.lkn.net.utils.ActivityManager.INSTANCE.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 配置适配单位
     */
    public void configUnits() {
        // With dp and sp adaptation turned off and MM as the subunit, AutoSize scales only sizes
        // written in millimetres.
        AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                .getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.MM);
    }

}
