/*
 * Tests SearchBleDevicePresenter.checkMac against an ApiServer that each test starts and stops. A
 * search screen is built with Bluetooth on and scan permissions granted. One device is passed to
 * every registered LE scan callback, and the screen's presenter is read from BaseActivity by
 * reflection. checkMac then runs three times: an unknown address and a malformed one must each
 * show a toast and close the loading dialog, and once the server knows the address the screen must
 * finish with the device as its result.
 */
package com.daldevan.findmodel.search.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.daldevan.easefind.Launcher;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.daldevan.findmodel.search.view.activity.SearchBleDeviceActivity;
import com.norvavel.commonframework.common.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** checkMac asks the server whether a tracker is genuine (L4). */
@RunWith(RobolectricTestRunner.class)
public class SearchBleDevicePresenterTest {

    /**
     * A fresh server for each test, stopped after it, so addresses added in one test never carry
     * into another.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs checkMac and waits for its answer; returns the loading dialog it showed. */
    private static Dialog check(SearchBleDevicePresenter presenter, String mac, String toast) {
        ShadowToast.reset();
        presenter.checkMac(mac, 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // When no toast is expected, success means the loading dialog has closed with no toast at
        // all; the reset above keeps an earlier toast from satisfying either branch.
        assertTrue(Launcher.waitFor(() -> toast == null ? ShadowToast.getTextOfLatestToast() == null && !loading.isShowing()
                : toast.equals(ShadowToast.getTextOfLatestToast())));
        return loading;
    }

    @Test
    public void checkMacFollowsTheServersAnswer() throws Exception {
        Launcher.pointAt(server);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Activity search = Robolectric.buildActivity(SearchBleDeviceActivity.class).setup().get();
        BluetoothDevice tracker = bluetooth.getRemoteDevice("12:34:56:78:9A:BC");   // not in the bundled list
        shadowOf(tracker).setName("YF-AQB-01");
        // Every registered callback is called directly, so the screen receives the device through
        // its own scan path.
        for (BluetoothAdapter.LeScanCallback found : shadowOf(bluetooth).getLeScanCallbacks()) found.onLeScan(tracker, -50, new byte[0]);
        // presenter is declared on BaseActivity, so it is looked up there and made accessible.
        Field field = BaseActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        SearchBleDevicePresenter presenter = (SearchBleDevicePresenter) field.get(search);

        assertFalse(check(presenter, "12:34:56:78:9A:BC", "非法设备，不可连接").isShowing());
        // The expected message shows the address with its colons removed.
        assertFalse(check(presenter, "12:34:56:78:9A", "macAddress 格式不对: 123456789A").isShowing());
        assertFalse(search.isFinishing());

        server.addMac("12:34:56:78:9A:BC");
        check(presenter, "12:34:56:78:9A:BC", null);
        // Only an address the server knows finishes the screen, with RESULT_OK and the device in
        // the "device" extra.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("12:34:56:78:9A:BC", ((BleDeviceModel) shadowOf(search).getResultIntent().getSerializableExtra("device")).getAddress());
    }
}
