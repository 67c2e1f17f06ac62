/*
 * Formats byte counts as readable sizes for download display.
 */
package com.norvavel.commonframework.common.net.downloads.utils;

import java.util.Locale;

/**
 * 下载工具
 */
public class DownloadUtils {

    /**
     * 字节数转为可读大小，如 512B、1.50KB、2.25MB、1.00GB
     */
    public static String getDataFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Example: 1536 bytes gives 1.5, which prints as 1.50KB. 5,242,880 bytes gives 5120 KB,
        // which becomes 5.00MB.
        double value = size / 1024d;
        int i = 0;
        // Division stops at GB, so 2 TB prints as 2048.00GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }
}
