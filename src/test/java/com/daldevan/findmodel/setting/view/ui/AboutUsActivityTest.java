/*
 * Drives the about screen from the drawer and checks three of its rows. The version-check row must
 * show a toast when no upgrade is offered. Each agreement row must start the web screen on a
 * bundled asset page, with that page's title. The loop pairs rows[i] with ids[i], so the two
 * arrays must stay in the same order. The test ends with the shared toolbar-title and back check.
 */
package com.daldevan.findmodel.setting.view.ui;

import android.app.Activity;
import android.content.Intent;

import com.daldevan.easefind.Launcher;
import com.daldevan.easefind.Screens;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.webview.view.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /** J13: the version check through Bugly's Beta (no upgrade info here), the two agreement pages. */
    @Test
    public void versionCheckAndAgreementPages() {
        Activity main = Launcher.startApp();
        Activity about = Screens.fromDrawer(main, R.id.lyAboutOut);
        Screens.tap(about.findViewById(R.id.lyCheckVersion));
        // The version check answers with a toast, and the expected text is what the screen shows
        // when nothing is on offer.
        assertEquals("无升级信息", ShadowToast.getTextOfLatestToast());
        String[][] rows = {{"agreement_service.html", "服务协议"}, {"agreement_privacy.html", "隐私协议"}};
        int[] ids = {R.id.lyAgreementService, R.id.lyAgreementPrivacy};
        for (int i = 0; i < 2; i++) {
            Screens.tap(about.findViewById(ids[i]));
            // getNextStartedActivity takes the queued intent off the queue, so each pass of the
            // loop reads only the intent its own tap started.
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // Both the asset path and the title travel as string extras, under the keys url and
            // title.
            assertEquals("file:///android_asset/" + rows[i][0], web.getStringExtra("url"));
            assertEquals(rows[i][1], web.getStringExtra("title"));
        }
        Screens.assertToolbarAndBack(about, main.getString(R.string.drawer_text_4));
    }
}
