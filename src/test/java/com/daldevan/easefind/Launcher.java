package com.daldevan.easefind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevan.findmodel.R;
import com.daldevan.findmodel.main.view.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, from the launcher activity, and prints what each screen shows.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Launches StartActivity, waits out the splash, agrees to the terms and returns the main screen. */
    public static Activity startApp() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            print("agreement dialog", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.tvComfig).performClick();
        }
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
    }

    /** Prints every visible text under the view, one a line. */
    public static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() {
        Activity main = startApp();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }
}
