/*
 * Checks that the three alarm switches on the settings screen start from the values kept by
 * BleUtils and that each tap stores the flipped value. Tone is set true before the app starts, so
 * the first read is a mix of on and off. Then every switch is tapped once, and the stored values,
 * the open switches and a freshly built screen must all agree.
 */
package com.daldevan.findmodel.setting.view.ui;

import android.app.Activity;
import android.widget.Switch;

import com.daldevan.easefind.Launcher;
import com.daldevan.easefind.Screens;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.search.view.utils.BleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static final int[] SWITCHES = {R.id.switch1, R.id.switch2, R.id.switch3};   // tone, notification, vibration

    /** J12: the three alarm switches start from the stored values, and a tap stores the new one. */
    @Test
    public void switchesStartFromAndStoreTheirValues() {
        // This is set before launch so the screen reads it on creation; the other two flags read
        // false, which gives true false false.
        BleUtils.setPhoneMusic(RuntimeEnvironment.getApplication(), true);
        Activity main = Launcher.startApp();
        Activity screen = Screens.fromDrawer(main, R.id.lySetting);
        assertSwitches(screen, "true false false");
        for (int id : SWITCHES) Screens.tap(screen.findViewById(id));
        screen.findViewById(R.id.switch3).performClick();   // again at once: the double-tap guard drops it
        // Each switch has flipped once; the second click on switch3 added nothing.
        assertSwitches(screen, "false true true");
        // The stored flags are read back in the same order as SWITCHES and joined the same way, so
        // the strings compare directly.
        assertEquals("false true true", BleUtils.isPhoneMusic(main) + " " + BleUtils.isPNotification(main) + " " + BleUtils.isPhoneVibrator(main));
        // A new screen instance has to load the stored values, which shows they were written and
        // are not just held by the first screen.
        assertSwitches(Robolectric.buildActivity(SettingActivity.class).setup().get(), "false true true");
        Screens.assertToolbarAndBack(screen, main.getString(R.string.drawer_text_5));
    }

    private static void assertSwitches(Activity screen, String expected) {
        StringBuilder shown = new StringBuilder();
        // Joins the checked states in SWITCHES order with single spaces, with no leading space,
        // giving for example true false false.
        for (int id : SWITCHES) shown.append(shown.length() > 0 ? " " : "").append(((Switch) screen.findViewById(id)).isChecked());
        assertEquals(expected, shown.toString());
    }
}
