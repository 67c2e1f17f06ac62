/*
 * Starts activities from any Context. The two-argument jump forwards to the Bundle version with no
 * extras. The request-code version casts the context to Activity, so the result returns to that
 * page.
 */
package com.norvavel.commonframework.common.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class JumpUtil {

    public static void jump(Context context, Class<?> clazz) {
        jump(context, clazz, null);
    }

    public static void jump(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        // A null bundle just leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 带请求码跳转，结果回到 context（须为 Activity）的 onActivityResult
     */
    public static void jump(Context context, int requestCode, Class<?> clazz) {
        ((Activity) context).startActivityForResult(new Intent(context, clazz), requestCode);
    }
}
