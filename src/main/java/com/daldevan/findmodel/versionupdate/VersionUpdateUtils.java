/*
 * Runs the upgrade once the server reports a new version. The constructor shows
 * VersionUpdateDialog, and an update tap checks storage permission. It then starts DownloadService
 * and shows UpdateDialog with progress. This instance listens on both dialogs and on the service,
 * so it receives the progress views, progress, completion and error callbacks. It keeps the
 * progress views and the reported total size between those callbacks. On completion it compares
 * the file size with that total to decide whether to install, retry or give up.
 */
package com.daldevan.findmodel.versionupdate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lkn.net.utils.ActivityManager;
import com.lkn.net.utils.AppUtils;
import com.orhanobut.logger.Logger;
import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.norvavel.commonframework.common.net.downloads.server.DownloadService;
import com.norvavel.commonframework.common.permission.PermissionUtil;
import com.norvavel.commonframework.utils.FileUtils;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.utils.DialogUtils;
import com.daldevan.findmodel.setting.view.utils.PermissionPageUtils;

import java.io.File;

/**
 * 版本升级工具
 */
public class VersionUpdateUtils implements VersionUpdateDialog.VersionUpdateListener, DownloadService.ProgressListeners, UpdateDialog.UpdateDialogListener {

    /**
     * The upgrade prompt; replaced by a new instance each time it is shown.
     */
    private VersionUpdateDialog dialog = null;

    private UpdateDialog updateDialog = null;

    private Context context;
    private VersionUpdateModel model;

    private ProgressBar progressBar;
    private TextView tvProgress, tvSpeed;
    /**
     * Total size from the latest progress callback; it stays 0 until progress arrives and onNext
     * checks the file against it.
     */
    private long totalFileSizeLongs;

    public VersionUpdateUtils(Context context, VersionUpdateModel model) {
        this.context = context;
        this.model = model;
        dialog = null;
        updateDialog = null;
        // Shown at once; this instance then lives on as the dialog's listener.
        versionUpdateDialog(model.isForceUpdate(), this.model.getDesc(), this.model.getApkUrl());

    }


    /**
     * 版本升级弹窗
     *
     * @param mustUpdate
     * @param description
     * @param apkPath
     */
    private void versionUpdateDialog(final boolean mustUpdate, String description, final String apkPath) {
        // Dismissing any earlier prompt keeps two upgrade dialogs from stacking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new VersionUpdateDialog(context, mustUpdate, description, apkPath);
        dialog.setVersionUpdateListener(this);
        dialog.show();
    }

    /**
     * 隐藏 版本升级弹窗
     */
    private void dismissVersionUpdateDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * 更新下载弹窗
     */
    private void updateProgressDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = null;
        // The listener is set before show so that onCreate passes the progress views to
        // updateDialogListener.
        updateDialog = new UpdateDialog(context);
        updateDialog.setUpdateDialogListener(this);
        updateDialog.show();
    }

    /**
     * 隐藏 更新下载弹窗
     */
    private void dismissUpdateProgressDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    //==========================================监听======版本升级弹窗==============================================

    /**
     * 版本升级弹窗 控件事件监听
     */
    @Override
    public void updateOnClick(String apkUrl) {
        // The download starts only after the storage permission check.
        isPermission(apkUrl);

    }
    //==========================================监听======版本升级弹窗==============================================

    /**
     * 下载APP
     *
     * @param apkUrl path
     */
    private void updateAPK(final String apkUrl) {
        dismissVersionUpdateDialog();
        String apkPath = BaseActivity.DIR + File.separator + "apk" + File.separator + "AnQuanBao_" + model.getVersion() + ".apk";
        // The service receives the directory and file name separately.
        String path = BaseActivity.DIR + File.separator + "apk/";
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("file_address", path);
        intent.putExtra("download_url_str", apkUrl);
        // The name carries the version, e.g. version "2.1" gives "AnQuanBao_2.1.apk".
        intent.putExtra("file_name_str", "AnQuanBao_" + model.getVersion() + ".apk");
        context.startService(intent);
        // Registered on the class, so progress goes to the most recently registered instance.
        DownloadService.setProgressListeners(this);
        // The progress views arrive through updateDialogListener when this dialog is created.
        updateProgressDialog();
    }


    //==========================================监听======更新下载弹窗==============================================
    //==========================================监听======更新下载弹窗==============================================

    /**
     * 更新弹窗，进度条  text控件 事件监听
     *
     * @param progressBar
     * @param tvProgress
     * @param tvSpeed
     */
    @Override
    public void updateDialogListener(ProgressBar progressBar, TextView tvProgress, TextView tvSpeed) {
        // Kept so progressListeners can update them later.
        this.progressBar = progressBar;
        this.tvProgress = tvProgress;
        this.tvSpeed = tvSpeed;
    }


    //==========================================监听======更新下载反馈==============================================
    //==========================================监听======更新下载反馈==============================================

    /**
     * 下载进度监听
     *
     * @param progress           百分比例 进度
     * @param fileAddress        存储地址
     * @param fileName           文件名字
     * @param totalFileSizeLongs 总大小
     */
    @Override
    public void progressListeners(final int progress, String fileAddress, String fileName, final long totalFileSizeLongs) {

        // View changes are posted to the current activity's UI thread, e.g. progress 42 sets the
        // bar to 42 and the text to "42%".
        ActivityManager.INSTANCE.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                String progressText = progress + "%";
                // Saved so onNext can compare the finished file with it.
                VersionUpdateUtils.this.totalFileSizeLongs = totalFileSizeLongs;
                tvProgress.setText(progressText);
            }
        });

    }


    /**
     * 下载完成 下一步操作
     *
     * @param fileAddress 下载路径
     */
    @Override
    public void onNext(Object o, String fileAddress) {

        // Both sizes 0 means nothing was downloaded and no size was reported, so the dialog closes
        // with no retry.
        if (FileUtils.getFileSizes(new File(fileAddress)) == 0 && totalFileSizeLongs == 0) {
            dismissUpdateProgressDialog();
            return;
        } else if (FileUtils.getFileSizes(new File(fileAddress)) == totalFileSizeLongs) {
            AppUtils.installApp(context, fileAddress);
            dismissUpdateProgressDialog();

            LocalInfoControlCenter.INSTANCES.exitApp();
            return;
        }
        // On a mismatch, e.g. 3,000,000 bytes on disk against 5,000,000 reported, the file is
        // deleted and the download restarts; this repeats each time the sizes differ.
        FileUtils.delete(fileAddress);
        updateAPK(model.getApkUrl());
    }

    /**
     * 下载失败 下一步操作
     *
     * @param errorMsg
     */
    @Override
    public void onError(String errorMsg, Throwable throwable) {
        Logger.e("errorMsg~~" + errorMsg);
        // The toast uses the stored context, since the failure may come after the dialogs are
        // gone.
        MyToast.show(context, context.getString(R.string.update_error));
        dismissUpdateProgressDialog();

        // Only a forced update closes the app when its download fails.
        if (model.isForceUpdate()) {
            LocalInfoControlCenter.INSTANCES.exitApp();
        }
    }

    /**
     * 检查读写文件的权限
     */
    private void isPermission(String apkUrl) {
        // With the permission the download starts at once; without it a dialog explains how to
        // grant it.
        if (PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            updateAPK(apkUrl);
        } else {
            showSettingDialog();
        }
    }


    private void showSettingDialog() {
        DialogUtils.showTwoBtnDialog(context, "提示", "更新应用需要打开文件存储权限," +
                        "请去设置中开启权限\n操作步骤：\n应用管理 -> 权限 -> 打开允许存储权限。",
                new String[]{"取消", "确定"},//取消，确定按钮名称
                new BaseDialog.OnClickListener[]{
                        new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the prompt and exits the app whether or not the
                                // update is forced.
                                dismissVersionUpdateDialog();
                                LocalInfoControlCenter.INSTANCES.exitApp();
                            }
                        },
                        new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm opens the settings page and leaves the prompt open, so
                                // update can be tapped again after granting.
                                PermissionPageUtils.goToSetting(context);
                            }
                        }
                });
    }
}
