/*
 * Makes sure a bundled OTA firmware package is in the app's OTA folder, and checks whether
 * DfuService is running. writeOTAFile uses getOTAFileName to see what the folder holds. It copies
 * the raw resource named by OTA_PAGE and OTA_NAME into PATH when the folder is empty or its first
 * listed file has another name.
 */
package com.daldevan.findmodel.dfu.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.utils.FileUtils;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.dfu.service.DfuService;

import java.io.File;
import java.util.List;

public class DFUUtils {

    /**
     * Ends with a separator, so a file name can be appended to it directly.
     */
    public static String PATH = BaseActivity.DIR + File.separator + "OTA" + File.separator;

    private static int OTA_PAGE_JK = R.raw.jk_aqb_210301_v7_ota;
    private static String OTA_NAME_JK = "jk_aqb_210301_v7_ota.zip";

    private static int OTA_PAGE_YF = R.raw.yf_ota;
    private static String OTA_NAME_YF = "yf_ota.zip";

    /**
     * The resource id and the name it is written under must stay paired, because writeOTAFile
     * compares the file name on disk against OTA_NAME.
     */
    private static int OTA_PAGE = OTA_PAGE_JK;
    private static String OTA_NAME = OTA_NAME_JK;

    /**
     * Returns true when any running service's class name equals DfuService's; a null manager or a
     * null service list gives false.
     */
    public static boolean isDfuServiceRunning(Context activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningServices(Integer.MAX_VALUE) == null)
            return false;
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DfuService.class.getName().equals(serviceInfo.service.getClassName()))
                return true;
        }
        return false;
    }

    public static String getOTAFileName() {
        // Only the first entry of FileUtils.getFileSort's list is used; a null or empty listing
        // gives "".
        List<File> fileSort = FileUtils.getFileSort(PATH);
        if (fileSort != null && fileSort.size() > 0) {
            File file = fileSort.get(0);
            return file.getName();
        }
        return "";
    }

    public static void writeOTAFile(Context activity) {
        // For example, a folder holding only yf_ota.zip does not match OTA_NAME, so
        // jk_aqb_210301_v7_ota.zip is copied in beside it.
        if (TextUtils.isEmpty(getOTAFileName())) {
            FileUtils.copyFilesFromRaw(activity, OTA_PAGE, OTA_NAME, PATH);
        } else if (!TextUtils.equals(OTA_NAME, getOTAFileName())) {
            FileUtils.copyFilesFromRaw(activity, OTA_PAGE, OTA_NAME, PATH);
        }
    }

}
