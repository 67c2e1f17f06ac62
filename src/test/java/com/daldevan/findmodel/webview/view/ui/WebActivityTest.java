/*
 * Opens the web screen from two drawer rows and checks that each one loads its bundled asset page
 * under that row's drawer label. Each row is an Object array of a view id, an asset file name and
 * a title string id, cast back out at use.
 */
package com.daldevan.findmodel.webview.view.ui;

import android.app.Activity;
import android.webkit.WebView;

import com.daldevan.easefind.Launcher;
import com.daldevan.easefind.Screens;
import com.daldevan.findmodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** J14: the drawer's instructions and newbie guide rows open the web screen on the bundled pages, titled. */
    @Test
    public void guideRowsOpenTheBundledPages() throws Exception {
        Activity main = Launcher.startApp();
        Object[][] rows = {{R.id.lyDirectionsUse, "instructions.html", R.string.drawer_text_1}, {R.id.lyNewbieGuide, "introduce.html", R.string.drawer_text_3}};
        for (Object[] row : rows) {
            // The same main activity opens both rows in turn, and fromDrawer returns the screen
            // that each row started.
            Activity web = Screens.fromDrawer(main, (Integer) row[0]);
            assertTrue(web instanceof WebActivity);
            assertEquals("file:///android_asset/" + row[1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            // Opening the asset throws if the file is not in the app's assets, which fails the
            // test.
            web.getAssets().open((String) row[1]).close();   // bundled
            Screens.assertToolbarAndBack(web, main.getString((Integer) row[2]));
        }
    }
}
