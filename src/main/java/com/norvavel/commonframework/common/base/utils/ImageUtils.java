/*
 * Sets ImageView content directly, decoding on the calling thread with no caching.
 */
package com.norvavel.commonframework.common.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 图片加载
 */
public class ImageUtils {

    /**
     * 加载本地图片（文件路径，可带 file:// 前缀），读取失败时显示 errorRes
     */
    public static void loadImage(Context context, String path, int errorRes, ImageView imageView) {
        Bitmap bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring("file://".length()) : path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(errorRes);
        }
    }

    /**
     * 显示信号强度图标：res 为已按 RSSI 选好的图片资源 id，其它情况显示 errorRes
     */
    public static void loadRSSI(Context context, Object res, int errorRes, ImageView imageView) {
        // Anything that is not an Integer, null included, shows errorRes.
        imageView.setImageResource(res instanceof Integer ? (Integer) res : errorRes);
    }
}
