// Stand-in for the lkn net library (com.lkn.net), which is not served: starts the system installer for an APK.
package com.lkn.net.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用工具
 */
public class AppUtils {

    /**
     * 安装 APK：清单里声明了 FileProvider 时用它的 content uri（授予读权限），否则用 file uri
     */
    public static void installApp(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri = null;
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo p : providers) {
                    if (FileProvider.class.isAssignableFrom(Class.forName(p.name))) {
                        uri = FileProvider.getUriForFile(context, p.authority.split(";")[0], file);
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri == null) {
            uri = Uri.fromFile(file);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
