/*
 * A centered dialog showing agreement text with two tappable links and two buttons, which cannot
 * be closed any other way. onCreate sets the layout, binds the three TextViews, sizes the window,
 * then wires the click handlers and builds the linked text, and each step depends on the one
 * before. Either button tells the optional IOnAgreementDialogComfig callback which was pressed and
 * then dismisses the dialog. Each link opens WebActivity on a bundled HTML asset.
 */
package com.daldevan.findmodel.agreement.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.webview.view.ui.WebActivity;

public class AgreementDialog extends Dialog implements View.OnClickListener {

    /**
     * Bound in initView, so they stay null until onCreate has run; onClick and setText rely on
     * that order.
     */
    private TextView tvContent, tvCancel, tvComfig;
    /**
     * Optional: when null, the buttons still dismiss the dialog but no caller learns which one was
     * pressed.
     */
    private IOnAgreementDialogComfig onDisclaimerDialogComfig;

    public AgreementDialog(Context context) {
        super(context,R.style.DialogStyle);
    }

    private int getLayoutId(){
        return R.layout.dialog_agreement;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the content view
        // and would return null without it.
        setContentView(getLayoutId());
        initView();
        initWinAttr();
        addEvents();
    }

    private void initWinAttr(){
        Window window = getWindow();
        if(window!=null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Leaves 28dp on each side. For example, a screen 1080 pixels wide at density 3 gives
            // 1080 - round(56 * 3) = 912 pixels.
            layoutParams.width = dm.widthPixels - Math.round(56 * dm.density);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        // Back presses and outside taps are both ignored, so one of the two buttons is the only
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(){
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvComfig = findViewById(R.id.tvComfig);
    }

    private void addEvents(){
        tvCancel.setOnClickListener(this);
        tvComfig.setOnClickListener(this);
        setText();
    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so clicks from any other view do
        // nothing.
        if(v==tvCancel){
            if(onDisclaimerDialogComfig!=null){
                onDisclaimerDialogComfig.onAgreementCancel();
            }
            dismiss();
        }else if(v==tvComfig){
            if(onDisclaimerDialogComfig!=null){
                onDisclaimerDialogComfig.onAgreementComfig();
            }
            dismiss();
        }
    }

    private void setText(){
        SpannableString spannableString = new SpannableString(getContext().getResources().getString(R.string.agreement_text));
        // The span offsets are fixed character positions. The agreement_text resource must hold
        // its link text at indexes 54–59 and 61–66 (the end is exclusive), or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpWebActivity("服务协议",0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.C_CE3113));
                ds.setUnderlineText(false);
            }
        },54,60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpWebActivity("隐私协议",1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.C_CE3113));
                ds.setUnderlineText(false);
            }
        },61,67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);
        // Hides the background that the movement method draws behind a pressed link.
        tvContent.setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnDisclaimerDialogComfig(IOnAgreementDialogComfig onDisclaimerDialogComfig) {
        this.onDisclaimerDialogComfig = onDisclaimerDialogComfig;
    }

    /**
     * A type of 0 selects the service page, and every other value falls through to the privacy
     * page; the title travels in the same bundle under "title".
     */
    private void jumpWebActivity(String title,int type){
        Bundle bundle = new Bundle();
        bundle.putString("url",type == 0 ? "file:///android_asset/agreement_service.html"
                : "file:///android_asset/agreement_privacy.html" );
        bundle.putString("title",title);
        JumpUtil.jump(getContext(), WebActivity.class,bundle);
    }


    /**
     * 接口
     */
    public interface IOnAgreementDialogComfig{
        void onAgreementCancel();
        void onAgreementComfig();
    }
}
