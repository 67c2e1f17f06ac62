/*
 * Reads and writes single values in one private SharedPreferences store shared by all callers.
 * Both setters build an editor through put and differ only in commit versus apply. Missing keys
 * read back as false, 0 or "", so a stored default looks the same as an absent key.
 */
package com.norvavel.commonframework.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，支持 boolean、int、String
 */
public class SharePreferenceUtils {
    private static final String FILE_NAME = "share_preference";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean and Integer keep their types; anything else becomes a string. For example, Long 5L
     * is stored as "5" and must be read with getString. Reading a key with a getter of a different
     * type throws ClassCastException.
     */
    private static SharedPreferences.Editor put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Writing a null string through the editor makes SharedPreferences remove the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        return editor;
    }

    /**
     * 同步写入
     */
    public static void setValueByCommit(Context context, String key, Object value) {
        put(context, key, value).commit();
    }

    /**
     * 异步写入
     */
    public static void setValueByApply(Context context, String key, Object value) {
        put(context, key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    /**
     * @return 保存的字符串，没有时为 ""
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void remove(Context context, String key) {
        // commit writes to disk before returning, so the removal is complete when this method
        // returns.
        getSp(context).edit().remove(key).commit();
    }
}
