/*
 * Builds dialogs through the shared BaseDialog builder. The shorter showOneBtnDialog and
 * showTwoBtnDialog overloads fill in the parts they lack, such as an empty title or the colours
 * {0, C_CE3113}, and then pass to the two full versions, which build and show the dialog at once.
 * A blank title turns the title row off. All three builders set cancelable and cancel-outside to
 * false. CallPoliceRemindDialog is the exception: it builds on the current activity and returns
 * the dialog without showing it.
 */
package com.daldevan.findmodel.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lkn.net.utils.ActivityManager;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.daldevan.findmodel.R;

public class DialogUtils {
    /**
     * 单按钮提示dialog
     *
     * @param context
     * @param title   标题
     * @param content 内容
     */
    public static void showOneBtnDialog(Context context, String title, String content, String[] buttons, BaseDialog.OnClickListener[] btnLister) {
        // Passes the colour array {0, C_CE3113}: 0 goes in the first slot and the C_CE3113 colour
        // resource in the second.
        showOneBtnDialog(context, title, content, new int[]{0, R.color.C_CE3113}, buttons, btnLister);
    }

    /**
     * 双按钮dialog，无title
     *
     * @param content 内容
     */
    public static void showTwoBtnDialog(Context context, String content, String[] buttons, BaseDialog.OnClickListener[] btnLister) {
        // The empty title makes TextUtils.isEmpty true in the full version, so setWithTitle(false)
        // drops the title row.
        showTwoBtnDialog(context, "", content, new int[]{0, R.color.C_CE3113}, buttons, btnLister);
    }


    /**
     * 双按钮dialog，无title，颜色可选
     *
     * @param context
     * @param content    内容
     * @param buttons    按钮显示内容
     * @param btnLister  按钮点击监听器
     * @param btncolor   按钮字体颜色
     */
    public static void showTwoBtnDialog(Context context, String content, int[] btncolor, String[] buttons, BaseDialog.OnClickListener[] btnLister) {
        // Passes the caller's colours through unchanged, with only the title forced to empty.
        showTwoBtnDialog(context, "", content, btncolor, buttons, btnLister);
    }

    /**
     * 双按钮dialog
     *
     * @param context
     * @param title      标题
     * @param content    内容
     * @param buttons    按钮显示内容
     * @param btnLister  按钮点击监听器
     */
    public static void showTwoBtnDialog(Context context, String title, String content, String[] buttons, BaseDialog.OnClickListener[] btnLister) {
        showTwoBtnDialog(context, title, content, new int[]{0, R.color.C_CE3113}, buttons, btnLister);
    }

    /**
     * 双按钮dialog，颜色可选
     *
     * @param context
     * @param title      标题
     * @param content    内容
     * @param buttons    按钮显示内容
     * @param btnLister  按钮点击监听器
     * @param btncolor   按钮字体颜色
     */
    public static void showTwoBtnDialog(Context context, String title, String content, int[] btncolor, String[] buttons, BaseDialog.OnClickListener[] btnLister) {
        // The button, colour and listener arrays go to the builder as given; nothing here checks
        // their lengths against the two-button style.
        new BaseDialog.Builder(context)
                .setWithTitle(!TextUtils.isEmpty(title))
                .setTitle(title)
                .setCancelable(false)
                .setCancelOutside(false)
                .setStyle(BaseDialog.TwoButton)
                .setButtonsColor(btncolor)
                .setContent(content)
                .setButtons(buttons)
                .buttonsListener(btnLister)
                .build()
                .show();
    }

    /**
     * 单按钮提示dialog,颜色可选
     *
     * @param context
     * @param title      标题
     * @param content    内容
     * @param btnLister  按钮监听器
     * @param buttons    按钮显示内容
     * @param btncolor   按钮字体颜色
     */
    public static void showOneBtnDialog(Context context, String title, String content, int[] btncolor, String[] buttons, BaseDialog.OnClickListener[] btnLister) {
        // Same chain as the two-button version but with the OneButton style, so a caller needs to
        // supply only one button's text and listener.
        new BaseDialog.Builder(context)
                .setWithTitle(!TextUtils.isEmpty(title))
                .setTitle(title)
                .setStyle(BaseDialog.OneButton)
                .setCancelOutside(false)
                .setCancelable(false)
                .setContent(content)
                .setButtonsColor(btncolor)
                .setButtons(buttons)
                .buttonsListener(btnLister)
                .build()
                .show();
    }

    //报警提醒dialog，未显示，由调用方show
    public static Dialog  CallPoliceRemindDialog(String title,
                                                 String content,
                                                 BaseDialog.OnClickListener mOneClick, BaseDialog.OnDismissListener mOnDismissListener){

        // Takes whichever activity ActivityManager reports as current rather than a passed
        // context, so the dialog attaches to the screen in front at the moment of the call.
        Activity mCurrentActivity = ActivityManager.INSTANCE.getCurrentActivity();
        // Listener slot 0 is null, so the first button ("忽略", ignore) has no callback of its own,
        // while the second ("关闭报警", close alarm) runs mOneClick. The dismiss listener tells the
        // caller when the dialog closes, and the caller must call show().
        return new BaseDialog.Builder(mCurrentActivity)
                .setWithTitle(!TextUtils.isEmpty(title))
                .setTitle(title)
                .setCancelable(false)
                .setCancelOutside(false)
                .setStyle(BaseDialog.TwoButton)
                .setButtonsColor(new int[]{0, R.color.C_CE3113})
                .setContent(content)
                .setButtons(new String[]{"忽略","关闭报警"})
                .buttonsListener(new BaseDialog.OnClickListener[]{null, mOneClick})
                .addDismissListener(mOnDismissListener)
                .build();
    }


}
