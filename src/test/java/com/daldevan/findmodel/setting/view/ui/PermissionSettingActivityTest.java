/*
 * Checks that the permission screen draws each of its four rows from the device's real state. Each
 * tap must lead to the right system page or request, and the row must update once the result comes
 * back. The phone maker is set on the build before the app starts, and the network loses its
 * capabilities before the screen opens, so the hint text and the first row's branch are both
 * chosen by this setup. The steps run in one order: all rows start off, then Bluetooth, location
 * and battery are turned on one at a time.
 */
package com.daldevan.findmodel.setting.view.ui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.daldevan.easefind.Launcher;
import com.daldevan.easefind.Screens;
import com.daldevan.findmodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionSettingActivityTest {

    /** J11: rows from the real state, taps to the system pages / the location request, the phone maker's hint. */
    @Test
    public void rowsFollowTheStateAndTapsOpenTheSettings() {
        // This must run before the app starts, because the hint text and the maker-specific
        // intents asserted later follow the build's manufacturer.
        ShadowBuild.setManufacturer("Xiaomi");
        Activity main = Launcher.startApp();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // An empty capabilities object leaves the active network with no internet, and that sends
        // the first row's tap to the maker's auto-start page.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());   // no internet
        Activity screen = Screens.fromDrawer(main, R.id.lyPermissions);
        assertTrue(((TextView) screen.findViewById(R.id.tvPhoneStr)).getText().toString().startsWith("小米手机"));
        // Each pair is the hint row id and then the icon id; nothing is granted yet, so all four
        // must read off.
        for (int[] row : new int[][]{{R.id.ly11, R.id.iv1}, {R.id.ly22, R.id.iv2}, {R.id.ly33, R.id.iv3}, {R.id.ly44, R.id.iv4}}) {
            assertRow(screen, row, false);
        }

        Screens.tap(screen.findViewById(R.id.ly1));   // no network: the maker's auto-start page
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Screens.tap(screen.findViewById(R.id.ly2));
        ShadowActivity.IntentForResult enable = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // The shadow adapter is switched on before the result is delivered, so the screen finds it
        // enabled when it handles RESULT_OK.
        BluetoothAdapter.getDefaultAdapter().enable();   // the user allows it
        shadowOf(screen).receiveResult(enable.intent, Activity.RESULT_OK, null);
        assertRow(screen, new int[]{R.id.ly22, R.id.iv2}, true);

        Screens.tap(screen.findViewById(R.id.ly3));
        ShadowActivity.PermissionsRequest location = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(location.requestedPermissions));
        // A fresh instance is built while the request is pending, and its location row must still
        // read off until the permission is granted.
        screen = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();   // recreated during the dialog
        assertRow(screen, new int[]{R.id.ly33, R.id.iv3}, false);
        shadowOf(screen.getApplication()).grantPermissions(location.requestedPermissions);
        // new int[2] holds two zeros, and zero is PERMISSION_GRANTED, so both requested
        // permissions come back granted.
        screen.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, new int[2]);
        assertRow(screen, new int[]{R.id.ly33, R.id.iv3}, true);

        Screens.tap(screen.findViewById(R.id.ly4));
        ShadowActivity.IntentForResult battery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.getAction());
        // The data URI names this app's own package after the package: scheme.
        assertEquals("package:" + screen.getPackageName(), battery.intent.getDataString());
        // The power manager's shadow marks the app as exempt before the result arrives, so the
        // redrawn row reads on.
        shadowOf((PowerManager) screen.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(screen.getPackageName(), true);
        shadowOf(screen).receiveResult(battery.intent, Activity.RESULT_OK, null);
        assertRow(screen, new int[]{R.id.ly44, R.id.iv4}, true);

        Screens.tap(screen.findViewById(R.id.ly7));
        Intent permissions = shadowOf(screen).getNextStartedActivity();
        // For this maker, the row opens the maker's permission editor action, and the package name
        // goes in the extra_pkgname extra.
        assertEquals("miui.intent.action.APP_PERM_EDITOR", permissions.getAction());
        assertEquals(screen.getPackageName(), permissions.getStringExtra("extra_pkgname"));
        // The expected toolbar title is the drawer label string for this screen.
        Screens.assertToolbarAndBack(screen, main.getString(R.string.drawer_text_2));
    }

    /** On: the "on" icon and no hint row; off: the "off" icon and the hint row. */
    private static void assertRow(Activity screen, int[] row, boolean on) {
        // row[0] is the hint row and row[1] is the icon, which is compared by the drawable
        // resource it was created from rather than by pixels.
        assertEquals(on ? View.GONE : View.VISIBLE, screen.findViewById(row[0]).getVisibility());
        assertEquals(on ? R.drawable.ic_list_authority_on : R.drawable.ic_list_authority_off,
                shadowOf(screen.findViewById(row[1]).getBackground()).getCreatedFromResId());
    }
}
