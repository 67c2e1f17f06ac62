package com.norvavel.commonframework.common.base.utils;

import android.app.Activity;
import android.content.Context;

import com.daldevan.findmodel.setting.view.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    /** ClickUtils: a click within 500 ms of the last one may not act; one after that may. */
    @Test
    public void clickWithinHalfASecondIsIgnored() throws Exception {
        Thread.sleep(510);
        assertTrue(ClickUtils.isFastClick());
        assertFalse(ClickUtils.isFastClick());
        Thread.sleep(510);
        assertTrue(ClickUtils.isFastClick());
    }

    /** ExitUtil: a press more than 2 s after the last one only warns again; a press within 2 s closes every screen. */
    @Test
    public void backPressesFurtherApartThanTwoSecondsOnlyWarn() throws Exception {
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int press = 1; press <= 2; press++) {
            Thread.sleep(2100);
            ExitUtil.exitApp(screen);
            ShadowLooper.idleMainLooper();
            assertEquals(press, ShadowToast.shownToastCount());
            assertFalse(screen.isFinishing());
        }
        ExitUtil.exitApp(screen);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    /** SharePreferenceUtils: each type reads back as written (commit or apply), absent keys read false / 0 / "", a null string and remove clear. */
    @Test
    public void preferencesReadBackWhatWasWritten() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SharePreferenceUtils.getBoolean(context, "b"));
        assertEquals(0, SharePreferenceUtils.getInt(context, "i"));
        assertEquals("", SharePreferenceUtils.getString(context, "s"));
        SharePreferenceUtils.setValueByCommit(context, "b", true);
        SharePreferenceUtils.setValueByApply(context, "i", 7);
        SharePreferenceUtils.setValueByCommit(context, "s", "F0:26:F4:40:9D:DE");
        SharePreferenceUtils.setValueByCommit(context, "", true);   // the key AppConstants.START_FIRST names
        assertTrue(SharePreferenceUtils.getBoolean(context, "b"));
        assertEquals(7, SharePreferenceUtils.getInt(context, "i"));
        assertEquals("F0:26:F4:40:9D:DE", SharePreferenceUtils.getString(context, "s"));
        assertTrue(SharePreferenceUtils.getBoolean(context, ""));
        SharePreferenceUtils.setValueByCommit(context, "s", null);
        SharePreferenceUtils.remove(context, "b");
        assertEquals("", SharePreferenceUtils.getString(context, "s"));
        assertFalse(SharePreferenceUtils.getBoolean(context, "b"));
    }
}
