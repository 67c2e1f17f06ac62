/*
 * Switches a view between usable and disabled by setting clickable and enabled together and
 * swapping its background drawable to match.
 */
package com.daldevan.findmodel.common.utils;

import android.view.View;

import com.daldevan.findmodel.R;

/**
 * 当前类注释:  控制按钮点击-不可点击
 */


public class ButtonUtils {


    /**
     * 控制按钮点击-不可点击
     */
    public static void changeButtonWay(View view, boolean isClick) {
        view.setClickable(isClick);
        view.setEnabled(isClick);
        view.setBackgroundResource(isClick?R.drawable.selector_login_blue_bg:R.drawable.bt_login_point_not_bg);
    }

}
