package com.daldevan.findmodel.dfu.ui;

import android.app.ActivityManager;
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

import com.daldevan.findmodel.R;
import com.daldevan.findmodel.dfu.service.DfuService;
import com.daldevan.findmodel.main.view.ui.activity.MainActivity;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.norvavel.commonframework.widget.progress.WaveProgress;

import org.junit.After;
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

import no.nordicsemi.android.dfu.DfuBaseService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The OTA screen's reactions to what the Nordic DFU service broadcasts, and cancelling a running upgrade. */
@RunWith(RobolectricTestRunner.class)
public class AirUpgradeActivityTest {

    private static final String ADDRESS = "C1:02:03:04:05:06";
    private ActivityController<AirUpgradeActivity> controller;

    /** Opens the screen with the bundle DeviceSettingPresenter gives it. */
    private AirUpgradeActivity open() {
        BleDeviceModel model = new BleDeviceModel();
        model.setBleName("YF-AQB");
        model.setAddress(ADDRESS);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirUpgradeActivity.class).putExtras(bundle);
        controller = Robolectric.buildActivity(AirUpgradeActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Broadcasts as DfuBaseService does and lets the screen's delayed handlers run. */
    private static void dfu(String action, int data) {
        Intent intent = new Intent(action).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, ADDRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, data)
                .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_COMMUNICATION_STATE);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static float wave(AirUpgradeActivity activity) throws Exception {
        Field value = WaveProgress.class.getDeclaredField("value");
        value.setAccessible(true);
        return value.getFloat(activity.findViewById(R.id.wave_progress_bar));
    }

    private static String text(Object view) {
        return view instanceof Dialog ? ((TextView) ((Dialog) view).findViewById(com.norvavel.commonframework.R.id.content)).getText().toString()
                : ((TextView) view).getText().toString();
    }

    @Test
    public void progressErrorAndCompletionFromTheDfuService() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AirUpgradeActivity activity = open();
        TextView start = activity.findViewById(R.id.startOTA);

        dfu(DfuBaseService.BROADCAST_PROGRESS, 42);
        assertEquals(42f, wave(activity), 0f);
        assertEquals("取消升级", text(start));
        assertTrue(start.isEnabled());

        dfu(DfuBaseService.BROADCAST_ERROR, DfuBaseService.ERROR_DEVICE_DISCONNECTED);
        assertEquals("升级失败", ShadowToast.getTextOfLatestToast());
        assertEquals("升级失败", text(activity.findViewById(R.id.textviewProgress)));
        assertEquals("固件升级", text(start));
        // after an error the next start scans again for the tracker in OTA mode
        Thread.sleep(500);
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        dfu(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_COMPLETED);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("升级已完成！！！", text(done));
        done.findViewById(com.norvavel.commonframework.R.id.left).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelPausesThenResumesOrAborts() throws Exception {
        AirUpgradeActivity activity = open();
        List<Integer> actions = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getIntExtra(DfuBaseService.EXTRA_ACTION, -1));
            }
        }, new IntentFilter(DfuBaseService.BROADCAST_ACTION));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, DfuService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        TextView start = activity.findViewById(R.id.startOTA);

        Thread.sleep(500);
        start.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出固件升级？", text(ask));
        ask.findViewById(com.norvavel.commonframework.R.id.left).performClick(); // 取消: go on
        Thread.sleep(500);
        start.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.norvavel.commonframework.R.id.right).performClick(); // 确定: abort
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(DfuBaseService.ACTION_PAUSE, DfuBaseService.ACTION_RESUME,
                DfuBaseService.ACTION_PAUSE, DfuBaseService.ACTION_ABORT), actions);

        dfu(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_ABORTED);
        assertEquals("取消升级", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消升级", text(activity.findViewById(R.id.textviewProgress)));
        assertEquals("固件升级", text(start));
    }
}
