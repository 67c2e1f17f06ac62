/*
 * Drives the app's first start in Robolectric by checking the application-wide setup done at
 * launch, then starting StartActivity three times against the same stored state, so each run sees
 * what the previous one left. The first run follows both agreement links and then cancels. The
 * second run confirms. The third run must go straight to MainActivity with no dialog. The test
 * depends on this order of runs, because only the confirm in the second run changes what the third
 * run does.
 */
package com.daldevan.findmodel.main.view.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.daldevan.easefind.BuildConfig;
import com.daldevan.easefind.Screens;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.agreement.view.dialog.AgreementDialog;
import com.daldevan.findmodel.webview.view.ui.WebActivity;
import com.inuker.bluetooth.library.BluetoothContext;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** J1: BaseApplication's setup; the fade, then the agreement until agreed (links, cancel, confirm), then the main screen. */
    @Test
    public void firstStartAsksForTheAgreementOnceThenOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Polls up to 100 times at 100 ms, about 10 s of wall-clock time, so the test does not
        // assume the channels exist yet; if they never appear, the count check below fails.
        for (int i = 0; i < 100 && nm.getNotificationChannel("file_saved_channel") == null; i++) Thread.sleep(100);
        assertEquals(3, nm.getNotificationChannels().size());   // dfu, connected devices, files
        assertEquals(BuildConfig.ENVIRONMENT, LocalInfoControlCenter.INSTANCES.getEnv());
        assertSame(app, LocalInfoControlCenter.INSTANCES.getContext());
        assertSame(app, BluetoothContext.get());
        assertSame(app, com.daldevan.easefind.BaseApplication.getInstance());

        // setup() runs create, start, resume and visible, so the activity has been through its
        // whole startup before the current-activity check.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertSame(start, com.lkn.net.utils.ActivityManager.INSTANCE.getCurrentActivity());
        Screens.idle(2500);   // the fade
        // getLatestDialog returns the most recently created dialog, so it must be read only after
        // the fade has passed.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        TextView content = agreement.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        // The loop pairs links[i] with pages[i], so the test requires the service link to come
        // first and the privacy link second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"《服务协议》", "agreement_service.html", "服务协议"}, {"《隐私协议》", "agreement_privacy.html", "隐私协议"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            // getNextStartedActivity removes the intent it returns, so each click must start
            // exactly one activity for the next iteration to see its own intent.
            Intent web = shadowOf(start).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("file:///android_asset/" + pages[i][1], web.getStringExtra("url"));
            assertEquals(pages[i][2], web.getStringExtra("title"));
            // open throws if the asset is missing, which fails the test; the stream is closed at
            // once because only its presence matters.
            app.getAssets().open(pages[i][1]).close();   // bundled
        }
        agreement.findViewById(R.id.tvCancel).performClick();
        assertTrue(start.isFinishing());
        // Cancelling must finish the screen without starting anything.
        assertNull(shadowOf(start).getNextStartedActivity());

        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.idle(2500);
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog instance shows that a fresh StartActivity built its own dialog, since
        // cancelling stored no agreement.
        assertTrue(again != agreement && again.isShowing());   // not agreed yet: asked again
        again.findViewById(R.id.tvComfig).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.idle(2500);
        // The latest dialog is still the second run's dialog, which proves the third run created
        // none.
        assertSame(again, ShadowDialog.getLatestDialog());   // agreed: no dialog
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
