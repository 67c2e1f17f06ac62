/*
 * Static helpers that drive Robolectric screens the way taps do. tap paces and settles each click,
 * next builds the activity a tap started, fromDrawer chains both through the drawer, and
 * assertToolbarAndBack checks the shared toolbar.
 */
package com.daldevan.easefind;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldevan.findmodel.R;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Walks the app's screens as a user does: taps, the screen a tap started, the drawer, the toolbar. */
public final class Screens {

    /** Runs the main looper over the given time (the app posts its screen changes with delays). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap: past ClickUtils' 500 ms guard (it reads the real clock, and a user is not that fast), then what it posted. */
    public static void tap(View view) {
        try {
            // An interrupted sleep fails the test instead of tapping early.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        // 400 ms of looper time runs whatever the click posted with a delay of up to that long.
        idle(400);
    }

    /** Starts the screen that {@code from} asked for, as Android does, and returns it. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Throws if from started nothing, because the intent is then null.
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    /** Opens the main screen's drawer with its left button and taps the row; returns the screen it opens. */
    public static Activity fromDrawer(Activity main, int row) {
        // Both taps sleep 510 ms, so each drawer visit takes over a second of real time.
        tap(main.findViewById(R.id.lyLeft));
        tap(main.findViewById(row));
        return next(main);
    }

    /** The toolbar (ActivityBaseToolbarBindingImpl) shows the title; its left button leaves the screen. */
    public static void assertToolbarAndBack(Activity screen, String title) {
        TextView center = screen.findViewById(com.norvavel.commonframework.R.id.tb_center_tv);
        assertTrue(center.isShown());
        assertEquals(title, center.getText().toString());
        screen.findViewById(com.norvavel.commonframework.R.id.rl_left_tool_bar).performClick();
        // isFinishing is true once the click has called finish, even before the activity is
        // destroyed.
        assertTrue(screen.isFinishing());
    }
}
