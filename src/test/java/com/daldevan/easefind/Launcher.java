/*
 * Robolectric walkthrough that boots the app from StartActivity against an ApiServer and prints
 * what each screen shows. startApp follows a user's steps: pointAt sets up the network, device id
 * and server host; the splash is idled through; the terms dialog is accepted if it appears; and
 * the activity the splash started is built. waitFor and print then let callers wait for server
 * answers and dump a screen's visible text.
 */
package com.daldevan.easefind;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevan.findmodel.R;
import com.daldevan.findmodel.main.view.ui.activity.StartActivity;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.norvavel.commonframework.common.http.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, from the launcher activity, and prints what each screen shows.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Static, so every startApp() call in the same JVM reuses one server, which is started on
     * first use.
     */
    private static ApiServer server;   // the stand-in server startApp() uses, started once

    /** Launches StartActivity against the stand-in server, waits out the splash, agrees to the terms and returns the main screen. */
    public static Activity startApp() {
        try {
            if (server == null) server = ApiServer.start();
        } catch (IOException e) {
            // Wrapped so that startApp can be called without handling a checked exception.
            throw new UncheckedIOException(e);
        }
        return startApp(server);
    }

    /** The same, with the app pointed at the given stand-in server. */
    public static Activity startApp(ApiServer server) {
        // Has to run before the activity is built, so the app's first requests already go to the
        // server's URL.
        pointAt(server);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Under Robolectric, the main looper's clock moves only when the test idles it; 3 s lets
        // the splash's delayed posts run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog agreement = ShadowDialog.getLatestDialog();
        // If there is no dialog, or it is already dismissed, there is nothing to accept.
        if (agreement != null && agreement.isShowing()) {
            print("agreement dialog", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.tvComfig).performClick();
        }
        Intent next = shadowOf(start).getNextStartedActivity();
        // Robolectric records the next activity but does not start it, so it is built here from
        // that intent; if the splash started nothing, next is null and this line throws.
        return Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
    }

    /**
     * Gives the phone an internet connection and a device id (ANDROID_ID), as phones have, and points the
     * app at the server by its setting: an env outside 0-3 keeps Constants' host fields as set.
     * BaseApplication's setup thread sets the env from BuildConfig first and creates the notification
     * channels last, so this waits for them.
     */
    public static void pointAt(ApiServer server) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b0c31a9d4e870");
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Polls every millisecond for up to 10 s, then continues even if the channel never
        // appeared.
        for (long end = System.currentTimeMillis() + 10000; nm.getNotificationChannel("file_saved_channel") == null
                && System.currentTimeMillis() < end; ) LockSupport.parkNanos(1000000);
        // Set only after that wait, so once the setup thread's env write is done it cannot
        // overwrite this value.
        LocalInfoControlCenter.INSTANCES.setEnv(9);
        Constants.HOST_HTTP = server.baseUrl();
    }

    /** Runs the main looper until done holds (server answers come on other threads), at most 10 s; returns done. */
    public static boolean waitFor(BooleanSupplier done) {
        // Each round drains the main looper and then parks 5 ms, giving network threads time to
        // post their results.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; LockSupport.parkNanos(5000000)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** Prints every visible text under the view, one a line. */
    public static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible view hides its whole subtree; everything else is walked depth-first in
        // child order.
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
        TextView phone = main.findViewById(R.id.tvPhone);
        // The result is ignored; after 10 s the screen is printed as it stands.
        waitFor(() -> !phone.getText().toString().equals(main.getString(R.string.main_list_text_6)));   // the server's number
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
        System.out.println("== drawer: customer service ==\n" + phone.getText());
    }
}
