/*
 * Presents the release notes with an update button in a full-width dialog that back and outside
 * touches cannot dismiss. The constructor stores the force flag, description and download URL;
 * onCreate inflates the layout, binds the views and applies those values. Tapping update only
 * forwards the URL to the registered listener and leaves the dialog open. The close area is the
 * only way to dismiss it and exists only for optional updates, so a forced update leaves updating
 * as the sole action.
 */
package com.daldevan.findmodel.versionupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldevan.findmodel.R;

/**
 * 更新对话框
 */
public class VersionUpdateDialog extends Dialog implements View.OnClickListener {

    private TextView tvContent;
    private TextView tvUpdate;
    private RelativeLayout rlClose;

    private Context context;
    /**
     * When true the close area is hidden, removing the only dismiss path.
     */
    private boolean mustUpdate;
    private String description;
    private String apkUrl;

    public VersionUpdateDialog(Context context, boolean mustUpdate, String description, String apkUrl) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.description = description;
        this.mustUpdate = mustUpdate;
        this.apkUrl = apkUrl;
    }

    /**
     * onCreate inflates through this method, so a subclass overriding it changes the layout used.
     */
    public int getLayoutId() {
        return R.layout.dialog_version_update_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);//触摸屏幕时弹窗不消失...
        setCancelable(false);//点击返回键不会消失...
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams dialogWindowAttr = window.getAttributes();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            //使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
            dialogWindowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dialogWindowAttr);
        }
        initView();
        addEvents();
    }


    private void initView() {
        tvContent = findViewById(R.id.tvContent);
        tvUpdate = findViewById(R.id.tvUpdate);
        rlClose = findViewById(R.id.rlClose);

    }

    private void addEvents() {

        tvUpdate.setOnClickListener(this);
        rlClose.setOnClickListener(this);

        // For example, mustUpdate true gives GONE: no close button, and cancel is already
        // disabled.
        rlClose.setVisibility(!mustUpdate ? View.VISIBLE : View.GONE);

        tvContent.setText(description);
    }

    @Override
    public void onClick(View v) {
        // Compares ids of this dialog's own two views to tell the clicks apart.
        if (v.getId() == tvUpdate.getId()) {
            if (versionUpdateListener != null) {
                // The dialog stays open here; the listener decides when to dismiss it.
                versionUpdateListener.updateOnClick(apkUrl);
            }

        } else if (v.getId() == rlClose.getId()) {
            // Closing reports nothing to the listener.
            dismiss();
        }
    }

    public interface VersionUpdateListener {
        void updateOnClick(String apkUrl);
    }

    /**
     * May be null, in which case update taps do nothing.
     */
    private VersionUpdateListener versionUpdateListener;


    public void setVersionUpdateListener(VersionUpdateListener versionUpdateListener) {
        this.versionUpdateListener = versionUpdateListener;
    }
}
