/*
 * Follows the device-photo flow on the settings screen from start to end. A bound device is
 * stored, the app is started and its row tapped to reach settings, and then the logo is tapped.
 * The first tap only asks for camera and image permissions; after the grant, the photo dialog
 * offers the gallery or the camera, and either one leads to a crop request that crop answers. The
 * stored image path and the bitmap width on both the settings logo and the main list row show that
 * each new picture reached both screens.
 */
package com.daldevan.findmodel.main.view.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevan.easefind.Launcher;
import com.daldevan.easefind.Screens;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.daldevan.findmodel.search.view.utils.BleUtils;
import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.utils.FileUtils;
import com.norvavel.commonframework.utils.SelectPhotoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicePhotoTest {

    /** J9: logo tap -> camera permission -> pick a photo -> crop -> stored and shown on both screens; then a taken one. */
    @Test
    public void photoPickedOrTakenIsCroppedStoredAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceModel bound = new BleDeviceModel();
        bound.setBleName("YF-AQB");
        bound.setBleNameStr("智能安全宝-1");
        bound.setAddress("F0:26:F4:40:9D:DE");
        BleUtils.setSP(app, bound);
        // Mounted external storage lets the app write under BaseActivity.DIR.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.delete(BaseActivity.DIR);   // the app has written nothing yet
        Activity main = Launcher.startApp();
        Screens.idle(100);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Screens.tap(list.getChildAt(0));
        Activity settings = Screens.next(main);
        ImageView logo = settings.findViewById(R.id.ivLogo);

        Screens.tap(logo);
        // The first logo tap requests permissions instead of opening the photo dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Arrays.asList(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, which equals PERMISSION_GRANTED, so every requested permission
        // is reported back as granted.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Screens.tap(logo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectPhotoDialog && dialog.isShowing());

        dialog.findViewById(com.norvavel.commonframework.R.id.tvPictures).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(app.getCacheDir(), "picked.jpg");
        // A 50-pixel square image; its width later tells which picture is shown.
        writeJpeg(picked, 50);
        // The result carries a file URI as its data, as a gallery app returns it.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(settings);
        String stored = BleUtils.getImageSp(app);
        // The picture is stored as a file URI ending in user_icon.jpg.
        assertTrue(stored.startsWith("file://") && stored.endsWith("user_icon.jpg"));
        assertEquals(50, width(logo));
        assertEquals(50, width(list.getChildAt(0).findViewById(R.id.ivLogo)));   // UpdateLogoEventBus

        Screens.tap(logo);
        ShadowDialog.getLatestDialog().findViewById(com.norvavel.commonframework.R.id.tvPhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writeJpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40);   // the camera app
        // Null data: with the camera the picture is the file named in EXTRA_OUTPUT, not the result
        // intent.
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(settings);
        // The path stays the same because the second picture replaces the same file, so only the
        // 40-pixel widths show the new content.
        assertEquals(stored, BleUtils.getImageSp(app));
        assertEquals(40, width(logo));
        assertEquals(40, width(list.getChildAt(0).findViewById(R.id.ivLogo)));
    }

    /** Answers the crop request as the crop app does, the image left in the file it was given (a copy of the source). */
    private static void crop(Activity settings) {
        // The crop request must target the same URI it reads from, so the crop app writes in
        // place; the answer leaves that file unchanged, so the picture shown keeps the source's
        // width.
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        assertEquals(crop.intent.getData(), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(new File(crop.intent.getData().getPath()).length() > 0);
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Idling lets the screens pick up the new picture before the widths are read.
        Screens.idle(100);
    }

    private static void writeJpeg(File file, int size) throws IOException {
        // A blank ARGB_8888 bitmap compressed as a JPEG at quality 90.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static int width(ImageView view) {
        // Width of the decoded bitmap; a drawable that is not a BitmapDrawable makes the cast
        // throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }
}
