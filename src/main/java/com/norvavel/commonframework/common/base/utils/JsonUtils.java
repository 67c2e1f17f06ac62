/*
 * Wraps one shared, thread-safe Gson instance for object and list parsing.
 */
package com.norvavel.commonframework.common.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Json 解析（Gson）
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * @return 解析结果，json 格式错误时返回 null
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            // Null or empty json yields null without an exception.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LoggerUtils.e("parseJson error: " + e.getMessage());
            return null;
        }
    }

    /**
     * @param type 列表类型，如 new TypeToken<ArrayList<String>>(){}.getType()
     */
    public static List parseJsonList(String json, Type type) {
        // Unlike parseJson, a syntax error here is not caught and reaches the caller.
        return GSON.fromJson(json, type);
    }
}
