/*
 * Starts the app against an ApiServer and checks what the main screen does with the server's
 * answers. These cover the after-sales phone number in the drawer, the server's error when a
 * company has none, and the version check. That check reports nothing newer, offers a newer build
 * then downloads it and hands it to the installer, or blocks a forbidden one. Each test gets a
 * fresh server, started before and stopped after, so answers set by one test don't carry into the
 * next. Launcher.waitFor is used wherever an answer arrives off the main thread.
 */
package com.daldevan.findmodel.main.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldevan.easefind.Launcher;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.versionupdate.CheckoutUpdateUtils;
import com.daldevan.findmodel.versionupdate.UpdateDialog;
import com.daldevan.findmodel.versionupdate.VersionUpdateDialog;
import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.net.downloads.server.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.zip.ZipFile;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 / J16: what the main screen does at start with the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    /**
     * The content text and left button ids of the common dialog used for notices and permission
     * requests.
     */
    private static final int CONTENT = com.norvavel.commonframework.R.id.content, LEFT = com.norvavel.commonframework.R.id.left;

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShowsTheServersNumberAndDialsIt() {
        // The server answers company "32" with this number.
        server.setPhone("32", "400-800-1234");
        Activity main = Launcher.startApp(server);
        TextView phone = main.findViewById(R.id.tvPhone);
        // The drawer shows the number only once the server has answered.
        assertTrue(Launcher.waitFor(() -> phone.getText().toString().equals("400-800-1234")));
        phone.performClick();
        // Tapping the number starts a dial intent with a tel: URI rather than placing a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void unknownCompanyShowsTheServersErrorAndKeepsTheBundledNumber() {
        // A null number makes the server answer with an error, which the app shows as a toast
        // while the drawer keeps the app's own string.
        server.setPhone("32", null);
        Activity main = Launcher.startApp(server);
        assertTrue(Launcher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("该公司没有售后联系方式: 32", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.main_list_text_6), ((TextView) main.findViewById(R.id.tvPhone)).getText().toString());
    }

    @Test
    public void sameVersionOffersNothingAndSaysSoWhenAsked() {
        Activity main = Launcher.startApp(server);
        // The true argument marks a check the user asked for: only then is the no-update toast
        // expected, and the loading dialog must close.
        CheckoutUpdateUtils.checkoutUpdate(main, (ICommonView) main, true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Launcher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("当前版本为最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Version 1.2 with release notes; the last flag is the one the forbidden-version test
        // sets.
        server.addVersion("1.2", "修复防丢提醒", false, false);
        // one external storage for the JVM, where BaseActivity.DIR (static) first found it
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(BaseActivity.DIR).getParent());
        Activity main = Launcher.startApp(server);
        assertTrue(Launcher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复防丢提醒", text(offer, R.id.tvContent));

        offer.findViewById(R.id.tvUpdate).performClick();   // no storage permission yet: asks for it
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask, CONTENT).startsWith("更新应用需要打开文件存储权限"));
        // No download service is started while the storage permission is missing.
        assertEquals(null, shadowOf(main.getApplication()).getNextStartedService());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, the same tap closes the offer and starts the download service.
        offer.findViewById(R.id.tvUpdate).performClick();
        assertFalse(offer.isShowing());

        Intent download = shadowOf(main.getApplication()).getNextStartedService();
        // Robolectric does not run a started service, so DownloadService is built from that intent
        // and started by hand with start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateDialog);
        assertTrue(Launcher.waitFor(main::isFinishing));   // installer started, the app exits
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
        assertEquals("100%", text(progress, R.id.tvProgress));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk lies at the folder and file name given in the download intent's extras; its
        // manifest must name version 1.2, which shows the server's new build was saved.
        File apk = new File(download.getStringExtra("file_address"), download.getStringExtra("file_name_str"));
        try (ZipFile zip = new ZipFile(apk)) {
            // The \A delimiter makes the Scanner return the whole manifest as one token.
            assertTrue(new Scanner(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF"))).useDelimiter("\\A").next().contains("Version-Name: 1.2"));
        }
    }

    @Test
    public void forbiddenVersionShowsTheNoticeAndExits() {
        server.addVersion("1.2", "", false, true);
        Activity main = Launcher.startApp(server);
        // Earlier dialogs may have no content view, so each part is checked before the text is
        // compared.
        assertTrue(Launcher.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(CONTENT) != null
                && text(ShadowDialog.getLatestDialog(), CONTENT).equals("APP 已禁止使用,请联系商家。")));
        // Showing the notice alone does not finish the app; only its left button does, once the
        // looper has run.
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(LEFT).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
