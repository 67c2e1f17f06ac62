/*
 * Shows a full-width download progress dialog that cannot be cancelled by back or by touching
 * outside. It never updates progress itself. Once onCreate has inflated the layout, it hands the
 * progress bar and both text views to a registered listener, which then drives them. The listener
 * must therefore be set before show() triggers onCreate, or the views are never handed out.
 */
package com.daldevan.findmodel.versionupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldevan.findmodel.R;

/**
 * 更新进度对话框
 */
public class UpdateDialog extends Dialog {


    /**
     * Bound in initView; other code reaches these views only through the listener callback.
     */
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tvSpeed;

    public UpdateDialog(Context context) {
        super(context, R.style.DialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);//触摸屏幕时弹窗不消失...
        setCancelable(false);//点击返回键不会消失...
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Clearing decor padding lets the MATCH_PARENT width below reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams dialogWindowAttr = window.getAttributes();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            //使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
            dialogWindowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dialogWindowAttr);
        }
        initView();
        addEvent();
    }

    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tvProgress);
        tvSpeed = findViewById(R.id.tvSpeed);
    }


    private void addEvent() {
        // With a range of 0 to 100, a percentage can go straight to setProgress, e.g. 42 fills 42
        // of 100.
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        // If no listener was set before showing, the views are never passed on and progress is
        // never shown.
        if (updateDialogListener != null) {
            updateDialogListener.updateDialogListener(progressBar, tvProgress, tvSpeed);
        }
    }


   //////==========================================监听====================================================

    /**
     * 更新弹窗
     */
    public interface UpdateDialogListener {
        void updateDialogListener(ProgressBar progressBar, TextView tvProgress, TextView tvSpeed);
    }

    private UpdateDialogListener updateDialogListener;

    public void setUpdateDialogListener(UpdateDialogListener updateDialogListener) {
        this.updateDialogListener = updateDialogListener;
    }
}
