/*
 * Makes part of a string resource inside a TextView tappable: the characters from index 5 up to
 * index 18 become a link that starts a phone call through Platform.tellPhone, styled in a fixed
 * color with no underline.
 */
package com.daldevan.findmodel.main.view.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.daldevan.findmodel.R;

/**
* @Description:   给电话号码加上可点击事件
*/

public class MainUtils {

    /**
     * 点击电话号码之后
     * @param context
     * @param textView
     */
    public static void clickPhone(Activity context, TextView textView) {
        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.main_list_text_5));
        ClickableSpan phoneSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The call goes ahead only when ClickUtils.isFastClick returns true; the number
                // dialed comes from a second string resource, not from the linked text itself.
                if (ClickUtils.isFastClick()) {
                    Platform.tellPhone(context, context.getString(R.string.main_list_text_6));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.C_CE3113));
                // The base class underlines links by default; this turns that off after the color
                // is applied.
                ds.setUnderlineText(false);
            }
        };
        // End index 18 is exclusive and must not exceed the string's length, or setSpan throws;
        // editing the resource text means re-checking both offsets.
        spannableString.setSpan(phoneSpan, 5, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // onClick would never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        // Hides the default highlight drawn behind the link while it is pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
