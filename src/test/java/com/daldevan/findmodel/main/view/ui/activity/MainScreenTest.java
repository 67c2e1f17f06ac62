/*
 * A single pass over the main screen after a plain start. It checks the title, the add-device
 * first row and the version label built from the package info. It then checks that the Bluetooth
 * banner follows the adapter's state broadcasts, that the left button opens the drawer, and that
 * back exits the app only on the second press. Screens.idle gives the main looper time after each
 * step so posted work lands before the asserts.
 */
package com.daldevan.findmodel.main.view.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevan.easefind.Launcher;
import com.daldevan.easefind.Screens;
import com.daldevan.findmodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** J2: title, the "add device" row, the Bluetooth banner with the adapter's broadcasts, the version, the drawer, back twice. */
    @Test
    public void mainScreenFollowsBluetoothOpensTheDrawerAndExitsOnTheSecondBack() throws Exception {
        MainActivity main = (MainActivity) Launcher.startApp();
        Screens.idle(100);
        assertEquals(main.getString(R.string.title_main), ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list's first row shows the add-device layout.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.lyAdd).getVisibility());
        assertEquals("V " + main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                ((TextView) main.findViewById(R.id.tvVersion)).getText().toString());

        View banner = main.findViewById(R.id.lyBleIsOpen);
        assertEquals(View.VISIBLE, banner.getVisibility());   // the adapter starts off
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter's state is changed and the matching state broadcast is sent by hand; each
        // broadcast must hide or show the banner and show its toast.
        adapter.enable();
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Screens.idle(100);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("蓝牙已经打开", ShadowToast.getTextOfLatestToast());
        adapter.disable();
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        Screens.idle(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("蓝牙已经关闭", ShadowToast.getTextOfLatestToast());

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        Screens.tap(main.findViewById(R.id.lyLeft));
        for (int i = 0; i < 40; i++) {   // Robolectric draws no frames: drive the drawer's slide
            drawer.computeScroll();
            Screens.idle(20);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        Thread.sleep(2100);   // ExitUtil keeps the last press in a static: let any earlier one lapse
        // The first back press only shows the exit toast; a second press within the window
        // finishes the screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Screens.idle(100);
        assertTrue(main.isFinishing());
    }
}
