/*
 * Tests the firmware-upgrade screen along three paths. The first is the full start from the
 * launcher through settings to the DFU service starting. The second is the screen's handling of
 * broadcasts shaped like DfuBaseService's, and the third is the pause, resume and abort broadcasts
 * its cancel dialog sends. Before each test the shadow Bluetooth adapter is switched on and the
 * shared BLE manager is reset. After each test the screen built by open is destroyed and every
 * activity recorded through opened is unregistered from the static EventBus. dfu, waitFor, text
 * and wave are the shared helpers for broadcasting, waiting on background work and reading what
 * the screen shows.
 */
package com.daldevan.findmodel.dfu.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevan.easefind.Launcher;
import com.daldevan.findmodel.main.view.ui.activity.DeviceSettingActivity;
import com.daldevan.findmodel.search.view.utils.BleUtils;
import com.norvavel.commonframework.common.ble.util.ZBleManager;

import com.daldevan.findmodel.R;
import com.daldevan.findmodel.dfu.service.DfuService;
import com.daldevan.findmodel.main.view.ui.activity.MainActivity;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.norvavel.commonframework.widget.progress.WaveProgress;

import com.daldevan.findmodel.dfu.utils.DFUUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.FakeTracker;

import no.nordicsemi.android.dfu.DfuBaseService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 firmware upgrade: the start path up to the Nordic DFU service, the screen's handling of the DFU service's broadcasts, and cancel. */
@RunWith(RobolectricTestRunner.class)
public class AirUpgradeActivityTest {

    /**
     * Put both in the model handed to the screen and in every broadcast dfu sends, so the two
     * always name the same device.
     */
    private static final String ADDRESS = "C1:02:03:04:05:06";
    /**
     * Set by open and used by close; a test that destroys the screen itself must set it to null so
     * close does not destroy it twice.
     */
    private ActivityController<AirUpgradeActivity> controller;

    /** Opens the screen with the bundle DeviceSettingPresenter gives it. */
    private AirUpgradeActivity open() {
        BleDeviceModel model = new BleDeviceModel();
        model.setBleName("YF-AQB");
        model.setAddress(ADDRESS);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirUpgradeActivity.class).putExtras(bundle);
        // setup runs the lifecycle through resume, so the views exist when open returns.
        controller = Robolectric.buildActivity(AirUpgradeActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Activities reached through the launcher path have no controller here, so close can only
     * unregister them from EventBus.
     */
    private final List<Activity> opened = new ArrayList<>();

    private Activity opened(Activity activity) {
        opened.add(activity);
        return activity;
    }

    /** Bluetooth on, and the BLE manager (a static singleton) on this test's application, as MainActivity leaves it. */
    @Before
    public void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // initBle binds the singleton to this test's application; setConnected(false) clears a
        // connected flag left by an earlier test in the same JVM.
        ZBleManager.getInstance().initBle(RuntimeEnvironment.getApplication());
        ZBleManager.getInstance().setConnected(false);
    }

    /** Screens left alive would still get the next test's events through the static EventBus. */
    @After
    public void close() {
        // pause, stop, destroy: the same order the framework uses when closing a screen.
        if (controller != null) controller.pause().stop().destroy();
        for (Activity activity : opened) EventBus.getDefault().unregister(activity);
    }

    /** Broadcasts as DfuBaseService does and lets the screen's delayed handlers run. */
    private static void dfu(String action, int data) {
        // Every broadcast carries the error-type extra, progress ones included, so one helper
        // serves both actions.
        Intent intent = new Intent(action).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, ADDRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, data)
                .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_COMMUNICATION_STATE);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // One second of main-looper time lets handlers the screen posts with a delay run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static float wave(AirUpgradeActivity activity) throws Exception {
        // The level is read from the private value field by reflection, giving the last value set
        // on the wave view.
        Field value = WaveProgress.class.getDeclaredField("value");
        value.setAccessible(true);
        return value.getFloat(activity.findViewById(R.id.wave_progress_bar));
    }

    private static String text(Object view) {
        // A Dialog is read through its content TextView; anything else must itself be a TextView,
        // or the cast throws.
        return view instanceof Dialog ? ((TextView) ((Dialog) view).findViewById(com.norvavel.commonframework.R.id.content)).getText().toString()
                : ((TextView) view).getText().toString();
    }

    /** Alternates real time (Rx timers, the size thread) with main-looper time until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 10 ms real sleep plus 50 ms of looper time, about 4 s real and 20
        // s looper time in all; the assert after the loop fails the test if the condition never
        // held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Main -> bound tracker row -> settings -> OTA row -> start: the tracker goes to OTA mode, the app finds and connects it there and starts the Nordic DFU service. */
    @Test
    public void upgradeFromLauncherPutsTrackerInOtaModeAndStartsDfu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Scan, connect and location grants let the app's permission checks pass so it can scan
        // for the tracker.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // FakeTracker.install sets up a tracker with this name for the app to find; its address is
        // then stored as the bound device so the main screen connects to it at start.
        FakeTracker tracker = FakeTracker.install("C0:00:00:00:00:01", "YF-AQB");
        BleDeviceModel bound = new BleDeviceModel();
        bound.setBleName("YF-AQB");
        bound.setBleNameStr("Keys");
        bound.setAddress(tracker.getAddress());
        BleUtils.setSP(app, bound);

        Activity main = opened(Launcher.startApp());
        // The list row is tapped only once the main screen has connected to the bound tracker.
        waitFor(tracker::isConnected);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Robolectric records the intent main started but does not launch it, so the settings
        // screen is built from that intent by hand; the upgrade screen below is built the same
        // way.
        Activity settings = opened(Robolectric.buildActivity(DeviceSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        settings.findViewById(R.id.lyOTA).performClick();
        Activity ota = opened(Robolectric.buildActivity(AirUpgradeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get());
        TextView size = ota.findViewById(R.id.fileSize);
        // The file size is filled in off the main thread, so waitFor alternates real and looper
        // time until the text appears.
        waitFor(() -> size.length() > 0);
        assertEquals("智能安全宝-YF-AQB", text(ota.findViewById(R.id.tvAddressName)));
        assertEquals("C0:00:00:00:00:01", text(ota.findViewById(R.id.tvAddress)));
        assertEquals("jk_aqb_210301_v7_ota.zip", text(ota.findViewById(R.id.fileName)));
        assertEquals("375B", text(size));

        Thread.sleep(500);
        ota.findViewById(R.id.startOTA).performClick();
        // After the tap the tracker is told to enter OTA mode; the last frame it received is
        // compared byte for byte in hex form.
        waitFor(tracker::isInOtaMode);
        List<byte[]> frames = tracker.received();
        assertEquals("0A 0E 36 36 36 36 36 36 5C 64", FakeTracker.hex(frames.get(frames.size() - 1)));
        // The app must reconnect the tracker in OTA mode; the 4 s of looper time then lets the
        // screen's delayed DFU start run.
        waitFor(tracker::isConnected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent dfu = shadowOf(app).getNextStartedService();
        // Other services may have been started earlier, so the queue is drained until the DFU
        // service's intent; if none is found, dfu ends null and the next line throws.
        while (dfu != null && !DfuService.class.getName().equals(dfu.getComponent().getClassName())) {
            dfu = shadowOf(app).getNextStartedService();
        }
        assertEquals("C0:00:00:00:00:01", dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The file path is DFUUtils.PATH plus the same package name the screen showed.
        assertEquals(DFUUtils.PATH + "jk_aqb_210301_v7_ota.zip", dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
    }

    @Test
    public void progressErrorAndCompletionFromTheDfuService() throws Exception {
        AirUpgradeActivity activity = open();
        TextView start = activity.findViewById(R.id.startOTA);

        // A progress of 42 sets the wave to 42 and turns the start button into the cancel label,
        // still enabled.
        dfu(DfuBaseService.BROADCAST_PROGRESS, 42);
        assertEquals(42f, wave(activity), 0f);
        assertEquals("取消升级", text(start));
        assertTrue(start.isEnabled());

        // A device-disconnected error shows the failure toast and text and puts the button back to
        // its start label.
        dfu(DfuBaseService.BROADCAST_ERROR, DfuBaseService.ERROR_DEVICE_DISCONNECTED);
        assertEquals("升级失败", ShadowToast.getTextOfLatestToast());
        assertEquals("升级失败", text(activity.findViewById(R.id.textviewProgress)));
        assertEquals("固件升级", text(start));
        // after an error the next start scans again for the tracker in OTA mode
        Thread.sleep(500);
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A registered scan callback shows that the tap started a new scan instead of reusing the
        // earlier connection.
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // Completion arrives as the special PROGRESS_COMPLETED progress value and opens the
        // finished dialog.
        dfu(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_COMPLETED);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("升级已完成！！！", text(done));
        // The dialog's left button opens MainActivity and finishes the upgrade screen.
        done.findViewById(com.norvavel.commonframework.R.id.left).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The screen is destroyed here, so the broadcast below checks that its receiver went away
        // on destroy; controller is set to null so close skips it.
        controller.pause().stop().destroy();
        controller = null;
        float shown = wave(activity);
        dfu(DfuBaseService.BROADCAST_PROGRESS, 7);
        assertEquals("the closed screen no longer listens", shown, wave(activity), 0f);
    }

    @Test
    public void cancelPausesThenResumesOrAborts() throws Exception {
        AirUpgradeActivity activity = open();
        List<Integer> actions = new ArrayList<>();
        // Records the action extra of every BROADCAST_ACTION the screen sends to the DFU service;
        // -1 marks a broadcast without the extra.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getIntExtra(DfuBaseService.EXTRA_ACTION, -1));
            }
        }, new IntentFilter(DfuBaseService.BROADCAST_ACTION));
        // The screen sees DfuService as running only through the ActivityManager's running
        // services, so one entry is set, as the cancel dialog below needs.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, DfuService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        TextView start = activity.findViewById(R.id.startOTA);

        Thread.sleep(500);
        start.performClick();
        // Opening the dialog has already sent PAUSE; the left button then sends RESUME, and the
        // second round's right button sends ABORT, giving the four actions checked below.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出固件升级？", text(ask));
        ask.findViewById(com.norvavel.commonframework.R.id.left).performClick(); // 取消: go on
        Thread.sleep(500);
        start.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.norvavel.commonframework.R.id.right).performClick(); // 确定: abort
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(DfuBaseService.ACTION_PAUSE, DfuBaseService.ACTION_RESUME,
                DfuBaseService.ACTION_PAUSE, DfuBaseService.ACTION_ABORT), actions);

        // The service's PROGRESS_ABORTED reply shows the cancel toast and text and puts the button
        // back to its start label.
        dfu(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_ABORTED);
        assertEquals("取消升级", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消升级", text(activity.findViewById(R.id.textviewProgress)));
        assertEquals("固件升级", text(start));
    }
}
