/*
 * Bottom-anchored dialog that lets the user take a camera photo or pick gallery images, and can
 * copy and crop a picture. Taps start activities through the host Activity with one of three
 * request codes. The host must pass its onActivityResult here, which reports whether the code was
 * one of these and, for gallery picks, stores the returned path list. For the camera, the target
 * path is stored before launch, so getImageList gives it back once the result arrives.
 */
package com.norvavel.commonframework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.view.MyToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SelectPhotoDialog extends Dialog implements View.OnClickListener {
	public static final int PICK_REQUEST = 0x1111;
	public static final int TAKE_REQUEST = 0x1112;
	public static final int CROPED_PHOTO = 0x1113;
	private TextView tvPhoto;
	private TextView tvPictures;
	private TextView tvCancel;
	private Activity activity;
	/**
	 * Camera shots are saved in this folder; every crop writes to the single fixed file below, so
	 * each crop overwrites the previous one.
	 */
	private final String imgDir = BaseActivity.DIR + File.separator + "myPhoto";
	private final String cropPhoto = BaseActivity.DIR + File.separator + "user_icon.jpg";
	private ArrayList<String> imgPathList = new ArrayList<String>();
	private ArrayList<String> targetList = new ArrayList<String>();

	public SelectPhotoDialog(Activity activity) {
		super(activity, R.style.DialogStyle);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_photo_layout);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		findViews();
		addEvents();
		initWinAttr();
	}

	private void findViews() {
		tvPhoto = findViewById(R.id.tvPhoto);
		tvPictures = findViewById(R.id.tvPictures);
		tvCancel = findViewById(R.id.tvCancel);
	}

	private void addEvents() {
		tvPhoto.setOnClickListener(this);
		tvPictures.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	private void initWinAttr() {
		Window window = this.getWindow();
		if (window != null) {
			// Anchors the dialog at the bottom, full width and as tall as its content, with the
			// decor padding removed so it reaches the screen edges.
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tvPhoto) {
			selectPhoto();
		} else if (v == tvPictures) {
			selectPictures();
		}
		// Every tap, cancel included, closes the dialog; for the two actions this happens after
		// their activity has been started.
		dismiss();
	}

	private void selectPhoto() {
		// The list can be null after a gallery result that carried no "data" extra, so it is
		// recreated before use.
		if (imgPathList == null) {
			imgPathList = new ArrayList<>();
		}
		// Without mounted external storage only a toast is shown; if the folder cannot be created
		// the method returns silently and nothing is launched.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (!(new File(imgDir)).exists()) {
				if (!(new File(imgDir)).mkdirs()) {
					return;
				}
			}
			// The file name is the current time in tenths of a second, e.g. 123456789 ms gives
			// 1234567.jpg.
			String photoPath = imgDir + File.separator + System.currentTimeMillis() / 100 + ".jpg";
			// Cleared first so the list holds just this one path, which the caller reads after
			// TAKE_REQUEST succeeds.
			imgPathList.clear();
			imgPathList.add(photoPath);
			File photoFile = new File(photoPath);
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file instead of returning a thumbnail in
			// the result.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			activity.startActivityForResult(camera, TAKE_REQUEST);
		} else {
			MyToast.show(activity, "请确认已经插入SD卡");
		}
	}

	public void cropPhoto(String path, int x, int y) {
		try {
			File cropFile = new File(cropPhoto);
			// Parent folders are created first, because the output stream below cannot create
			// missing directories.
			if (!cropFile.exists()) {
				cropFile.getParentFile().mkdirs();
				cropFile.createNewFile();
			}
			// Both streams are closed even when the copy fails.
			try (InputStream is = new FileInputStream(new File(path));
				 OutputStream os = new FileOutputStream(cropFile)) {
				// Copies the source in 1024-byte chunks, replacing any earlier contents of the
				// crop file.
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) != -1) {
					os.write(buf, 0, len);
				}
			}
			Uri uri = Uri.fromFile(cropFile);
			// Input and output are the same file, so the cropped image overwrites the copy.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent = intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// With return-data false the cropper writes to the output URI instead of putting a
			// bitmap in the result intent.
			intent.putExtra("return-data", false);
			// x and y serve both as the aspect ratio and as the output size in pixels, e.g. 200
			// and 200 give a square 200 by 200 image.
			intent.putExtra("aspectX", x);
			intent.putExtra("aspectY", y);
			intent.putExtra("outputX", x);
			intent.putExtra("outputY", y);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			if (activity != null) {
				activity.startActivityForResult(intent, CROPED_PHOTO);
			}
		} catch (Exception e) {
			// Any failure while copying or building the intent is only printed, and no crop
			// activity starts.
			e.printStackTrace();
		}
	}

	/**
	 * 注意:防止空指针[result可能为null]
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent result) {
		// True only for RESULT_OK with one of this dialog's three codes, so the host can tell
		// whether the result was handled here; cancelled or unknown results give false.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == TAKE_REQUEST) {
				return true;
			} else if (requestCode == PICK_REQUEST) {
				// The list becomes whatever the "data" string-list extra holds, which is null when
				// that extra is absent.
				imgPathList = result.getStringArrayListExtra("data");
				return true;
			} else if (requestCode == CROPED_PHOTO) {
				return true;
			}
		}
		return false;
	}

	private void selectPictures() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PICK_REQUEST);
	}

	public ArrayList<String> getTargetList() {
		return targetList;
	}

	public ArrayList<String> getImageList() {
		return imgPathList;
	}

	public String getCropPhoto() {
		return cropPhoto;
	}
}
