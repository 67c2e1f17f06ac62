/*
 * Screen that shows the target device and firmware file and runs the update through
 * UpdateZipPresenter. One button both starts and cancels. While the DFU service runs, a tap asks
 * to cancel; otherwise it starts either a fresh run through a connection event or, after an
 * earlier error, a rescan and reconnect through the presenter. Progress and outcome arrive through
 * a DfuProgressListener registered in initView and unregistered in onDestroy, which updates the
 * wave bar, status text and button. Completion and error reports that arrive while the screen is
 * paused are kept in fields and shown in onResume.
 */
package com.daldevan.findmodel.dfu.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.net.downloads.utils.DownloadUtils;
import com.norvavel.commonframework.widget.progress.WaveProgress;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.dfu.interfaces.IUpdateZipView;
import com.daldevan.findmodel.dfu.presenter.UpdateZipPresenter;
import com.daldevan.findmodel.dfu.utils.DFUUtils;
import com.daldevan.findmodel.main.view.utils.ConnectionEventBus;
import com.daldevan.findmodel.main.view.utils.OTAEventBus;
import com.daldevan.findmodel.search.model.BleDeviceModel;

import java.io.IOException;

import javax.annotation.Nullable;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * 固件升级
 */
public class AirUpgradeActivity extends BaseActivity<UpdateZipPresenter> implements IUpdateZipView {

    private String deviceName, address, filePath;
    private final static String TAG = "AirUpgradeActivity";
    /**
     * resumed tracks whether the screen is in the foreground, dfuCompleted and dfuErrorStr hold
     * results that arrived while paused, and dfuError sends the next start down the rescan path.
     */
    private boolean resumed, dfuCompleted, dfuError;
    private String dfuErrorStr;
    private TextView tvAddressName, tvAddress, fileName, fileSize;
    private TextView startOTA, textPercentage;
    private WaveProgress proBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dfu_air_upgrade;
    }

    @Override
    protected void setToolbarTitle(ToolBarModel mode) {
        super.setToolbarTitle(mode);
        mode.centerText = getString(R.string.title_ota);
    }

    @Override
    protected void initView() {
        tvAddressName = findViewById(R.id.tvAddressName);
        tvAddress = findViewById(R.id.tvAddress);
        fileName = findViewById(R.id.fileName);
        fileSize = findViewById(R.id.fileSize);
        startOTA = findViewById(R.id.startOTA);
        proBar = findViewById(R.id.wave_progress_bar);
        textPercentage = findViewById(R.id.textviewProgress);
        // Runs before addEvents, which reads the zip's name and size through the presenter.
        DFUUtils.writeOTAFile(this);

        // Registered here and removed in onDestroy, so progress callbacks reach only a live
        // activity.
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
    }

    @Override
    protected void addEvents() {
        //点击固件升级
        startOTA.setOnClickListener(this);
        // The file size is read off the main thread and the formatted text is posted back to it;
        // an IOException leaves the size label unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileSize = DownloadUtils.getDataFileSize(presenter.getZipLength());
                    runOnUiThread(() -> AirUpgradeActivity.this.fileSize.setText(fileSize));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        if (presenter != null)
            fileName.setText(presenter.getOTAFileName());
    }

    @Override
    public void onClick(View v) {
        if (v == startOTA) {
            // Taps that ClickUtils.isFastClick rejects are dropped.
            if (!ClickUtils.isFastClick()) return;
            // While the DFU service runs, the button acts as cancel: the presenter pauses the
            // transfer and asks for confirmation.
            if (presenter.isDfuServiceRunning()) {
                presenter.onCancelUpload();
            } else {
                showLoading();
                // After a failed update the device is found again by scanning, because
                // onUploadError disconnected it.
                if (dfuError) {
                    textPercentage.setVisibility(View.VISIBLE);
                    textPercentage.setText(R.string.dfu_status_connecting);
                    changeOTAButton(false);
                    presenter.initScan(true);
                } else {
                    // With no earlier error, code 100 is posted on ConnectionEventBus and the
                    // button is locked in its connecting state until a progress callback or an
                    // OTAEventBus reply changes it.
                    EventBusUtils.sendEvent(new ConnectionEventBus(AppConstants.EQUIPMENT_2_PHONE_100));
                    textPercentage.setVisibility(View.VISIBLE);
                    textPercentage.setText(R.string.dfu_status_connecting);
                    cleanUI(false);
                }
            }
        }
    }

    @Override
    public void callBack(BleDeviceModel model) {
        address = model.getAddress();
        deviceName = model.getBleName();
        tvAddressName.setText(String.format("%s", "智能安全宝-" + deviceName));
        tvAddress.setText(address);
    }

    /**
     * Each callback updates the status text and button; the completed, aborted and error handlers
     * wait 200 ms before the final UI change and then clear the service notification.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(@Nullable final String deviceAddress) {
            setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_connecting);
            cleanUI(false);
        }

        @Override
        public void onDfuProcessStarting(@Nullable final String deviceAddress) {
            setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_starting);
            cleanUI(false);
        }

        @Override
        public void onEnablingDfuMode(@Nullable final String deviceAddress) {
            setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_switching_to_dfu);
        }

        @Override
        public void onProgressChanged(@Nullable final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            setIndeterminate(false);
            proBar.setValue(percent);
            // Once progress arrives the status text is hidden and cleanUI(true) turns the button
            // into an enabled abort control.
            textPercentage.setVisibility(View.INVISIBLE);
            cleanUI(true);
        }

        @Override
        public void onFirmwareValidating(@Nullable final String deviceAddress) {
            setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_validating);
        }

        @Override
        public void onDeviceDisconnecting(@Nullable final String deviceAddress) {
            dismissLoading();
            setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_disconnecting);
        }

        @Override
        public void onDfuCompleted(@Nullable final String deviceAddress) {
            // When paused, only the flag is set and onResume shows the success dialog later.
            if (resumed) {
                new Handler().postDelayed(() -> {
                    onUploadCompleted();
                    cancelNotification();
                }, 200);
            } else {
                dfuCompleted = true;
            }
        }

        @Override
        public void onDfuAborted(@Nullable final String deviceAddress) {
            // Unlike completion and error, the abort is handled whether or not the screen is
            // resumed.
            new Handler().postDelayed(() -> {
                onUploadCanceled();
                cancelNotification();
            }, 200);
        }

        @Override
        public void onError(@Nullable final String deviceAddress, final int error, final int errorType, final String message) {
            if (resumed) {
                Log.e(TAG, "ERROR" + error + "message" + message);
                new Handler().postDelayed(() -> {
                    onUploadError(error, message);
                    cancelNotification();
                }, 200);
            } else {
                // While paused only the message is kept, and onResume shows it as a toast.
                dfuErrorStr = message;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (dfuCompleted) {
            onUploadCompleted();
        }
        if (dfuErrorStr != null) {
            MyToast.show(this, dfuErrorStr);
        }
        // Returns early when nothing is pending; otherwise the notification is cleared and both
        // pending results are reset, so each is shown only once.
        if (!dfuCompleted && dfuErrorStr == null) return;
        cancelNotification();
        dfuCompleted = false;
        dfuErrorStr = null;
    }

    private void onUploadCompleted() {
        dismissLoading();
        setIndeterminate(false);
        textPercentage.setText("升级完成");
        presenter.showSuccessDialog();
        changeOTAButton(true);
    }

    private void onUploadCanceled() {
        dismissLoading();
        textPercentage.setText(R.string.dfu_status_aborteding);
        setIndeterminate(false);
        MyToast.show(this, "取消升级");
        proBar.setValue(0);
        // Sends the same code 101 as the success dialog; the button returns to its start state 800
        // ms later.
        EventBusUtils.sendEvent(new ConnectionEventBus(AppConstants.EQUIPMENT_2_PHONE_101));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                changeOTAButton(true);
            }
        }, 800);
    }

    private void onUploadError(final int error, final String message) {
        // Makes the next press rescan and reconnect instead of posting the connection event.
        dfuError = true;
        textPercentage.setText(R.string.dfu_error);//錯誤
        MyToast.show(this, "升级失败");
        // The disconnect also clears the presenter's BLE manager, which initScan creates again on
        // the retry path.
        presenter.disConnectDevice();
        changeOTAButton(true);
        dismissLoading();
    }

    private void setIndeterminate(final boolean indeterminate) {
    }

    private void cancelNotification() {
        final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the DFU service's notification by its fixed id, and is skipped when no manager
        // is returned.
        if (nm != null)
            nm.cancel(DfuBaseService.NOTIFICATION_ID);
    }

    @Subscribe
    public void onEvent(OTAEventBus bus) {
        if (bus == null) return;
        switch (bus.getCode()) {
            // Code 0 starts a scan that connects once the device appears in OTA mode.
            case 0:
                presenter.initScan(true);
                break;
            case 1:
                dismissLoading();
                // Code 1 means connected, and the DFU starts 3 seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onStartOTA();
                    }
                }, 3000);
                break;
            case 2:
                // Code 2 means the connection failed, so loading ends and the button is reset for
                // a retry.
                dismissLoading();
                changeOTAButton(true);
                break;
        }
    }


    //修改按钮状态
    private void changeOTAButton(boolean isSuccess) {
        // true shows the start label and false shows the cancel label; either way the button stays
        // enabled.
        startOTA.setText(isSuccess ? "固件升级" : "取消升级");
        startOTA.setClickable(true);
        startOTA.setEnabled(true);
        startOTA.setBackground(getResources().getDrawable(!isSuccess ? R.drawable.bt_corners_c666666_bg : R.drawable.bt_corners_ce3113_bg));
        startOTA.setTextColor(color(R.color.C_FFFFFF));
    }

    //连接未成功之前（禁用）
    private void cleanUI(boolean isStartOTA) {
        // false locks the button with the connecting text during a connection attempt; true
        // enables it with the abort label during the transfer, so a tap reaches the cancel path.
        startOTA.setText(getResources().getText(isStartOTA ? R.string.dfu_status_aborted : R.string.dfu_status_connecting));
        startOTA.setClickable(isStartOTA);
        startOTA.setEnabled(isStartOTA);
        startOTA.setBackground(getResources().getDrawable(R.drawable.bt_corners_c666666_bg));
        startOTA.setTextColor(color(R.color.C_FFFFFF));
    }

}
