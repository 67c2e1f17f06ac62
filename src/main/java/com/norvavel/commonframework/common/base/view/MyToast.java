/*
 * Shows a short Toast from any thread, posting to the main looper when needed. It keeps the last
 * application context in a static field that getContext returns.
 */
package com.norvavel.commonframework.common.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示框，可在任意线程调用（非主线程时切到主线程显示）
 */
public class MyToast {
    private static Context context;

    public static void show(Context ctx, int resId) {
        show(ctx, ctx.getString(resId));
    }

    public static void show(Context ctx, String msg) {
        // Keeps the application context, not ctx, so the static field never holds an Activity.
        // getContext returns null until the first show.
        context = ctx.getApplicationContext();
        Runnable show = () -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // On the main thread the Toast is shown at once; otherwise a Handler on the main looper
        // runs it later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * @return 最近一次显示提示时使用的 ApplicationContext
     */
    public static Context getContext() {
        return context;
    }
}
