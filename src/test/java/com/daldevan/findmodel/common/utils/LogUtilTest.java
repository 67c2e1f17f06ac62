/*
 * Robolectric test of LogUtil's on-screen log panel: enabling it, trimming long logs, following
 * new lines, and holding position while touched.
 */
package com.daldevan.findmodel.common.utils;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    private static void touch(View view, int action) {
        // Down time and event time are both now, at point (5, 5) with no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    @Test
    public void panelKeepsTheNewestLinesAndFollowsThemUnlessTouched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView scrollView = new ScrollView(activity);
        TextView panel = new TextView(activity);
        panel.setVisibility(View.GONE);
        // A fixed 150 px height makes 101 lines overflow, so the panel has room to scroll.
        scrollView.addView(panel, new FrameLayout.LayoutParams(-1, 150));
        activity.setContentView(scrollView);
        LogUtil.initTvLogTouchListener(scrollView, panel, true);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // past 150 lines the oldest are cut back to the newest 100, then the new line is added
        for (int i = 1; i <= 152; i++) LogUtil.printLog("line " + i);
        String[] lines = panel.getText().toString().split("\n", -1);
        assertEquals(101, lines.length);
        assertEquals("line 52", lines[0]);
        assertEquals("line 152", lines[100]);
        // Scrolling is posted, so the looper has to run before scrollY is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int bottom = panel.getScrollY();
        assertTrue(bottom > 0);

        // a touch holds the panel where the user put it, until 2 s after the finger lifts
        touch(panel, MotionEvent.ACTION_DOWN);
        panel.scrollTo(0, 0);
        LogUtil.printLog("line 153");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, panel.getScrollY());
        touch(panel, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        LogUtil.printLog("line 154");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 103 lines are below the trim limit, so the text is taller and the bottom sits lower than
        // before.
        assertTrue(panel.getScrollY() > bottom);
    }
}
