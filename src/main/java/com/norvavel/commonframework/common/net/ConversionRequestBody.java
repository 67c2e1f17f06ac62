/*
 * Turns a parameter map into a JSON OkHttp RequestBody, through a lazily created singleton.
 * Entries are copied into a fresh map, serialised with org.json JSONObject and tagged
 * application/json. Any exception, including one from a null map, is printed and the method
 * returns null.
 */
package com.norvavel.commonframework.common.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ConversionRequestBody {

    private static String TAG = ConversionRequestBody.class.getName()+"TAG~~~~";

    private static ConversionRequestBody INSTANCE;

    /**
     * Created on the first call; the re-check inside the lock stops two threads racing on that
     * first call from each building an instance.
     */
    public static ConversionRequestBody getInstance() {
        if (INSTANCE == null) {
            synchronized (ConversionRequestBody.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConversionRequestBody();
                }
            }
        }
        return INSTANCE;
    }

    public RequestBody body(Map<String, Object> params) {
        try {

            Map<String, Object> map1 = new HashMap<>();
            Map<String, Object> paramsCopy = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {

                    paramsCopy.put(entry.getKey(), entry.getValue());

            }
            // JSONObject wraps nested maps and collections by org.json's rules; values it cannot
            // convert fall to the catch below.
            JSONObject jsonObject = new JSONObject(paramsCopy);
            return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
