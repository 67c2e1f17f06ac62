/*
 * Checks ExitUtil's double-press exit on a settings screen against the real clock, so the test
 * sleeps and takes over four seconds.
 */
package com.norvavel.commonframework.common.base.utils;

import android.app.Activity;

import com.daldevan.findmodel.setting.view.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExitUtilTest {

    /** ExitUtil: a press more than 2 s after the last one only warns again; a press within 2 s closes every screen. */
    @Test
    public void backPressesFurtherApartThanTwoSecondsOnlyWarn() throws Exception {
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int press = 1; press <= 2; press++) {
            // Waiting 2.1 s puts each press past the 2 s window of the one before, so presses 1
            // and 2 only add one toast each.
            Thread.sleep(2100);
            ExitUtil.exitApp(screen);
            // Runs the work posted to the main thread so the toast and any finish take effect
            // before the asserts.
            ShadowLooper.idleMainLooper();
            assertEquals(press, ShadowToast.shownToastCount());
            assertFalse(screen.isFinishing());
        }
        // This press comes right after press 2, well inside the 2 s window, so it closes the
        // screen.
        ExitUtil.exitApp(screen);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
