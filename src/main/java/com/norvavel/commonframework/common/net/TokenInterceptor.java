/*
 * Rewrites every response into one JSON envelope with code, message and data fields, and always
 * reports HTTP 200 to callers. On a 200, the raw body becomes data. Otherwise the body is parsed
 * for a message, a bad-credentials message is translated, and data is null. The original status
 * survives only as the string in the code field, so callers must check that field rather than the
 * HTTP status.
 */
package com.norvavel.commonframework.common.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 规范返回格式
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {

        //不设置参数跳过，直接进入返回步骤
        okhttp3.Response response = chain.proceed(chain.request());

        // Captured before the body is read, because the rebuilt response overwrites both code and
        // message.
        int code = response.code();
        String message = response.message();

        String result = "";
        if (response.body() != null) {
            // string() reads the whole body and closes it, so the original body cannot be used
            // again; a new body replaces it below.
            result = response.body().string();
            Log.e("返回参数：",result);
        }

        if (code == 200) {//请求成功，大部分都只需这里进行处理，下面的基本不需改动
            // A body that is the quoted word OK, or that is empty, becomes an empty object, so
            // data always holds JSON.
            if (TextUtils.equals(result,"\"OK\"") || TextUtils.isEmpty(result)){
                result = "{}";
            }
            // The message is escaped by JSONObject.quote, but result is inserted raw, so it must
            // already be JSON. For example, status 200 with reason M and body [1] becomes
            // {"code":"200","message":"M","data":[1]}.
            final String jsonResult = "{\"code\":\"" + code + "\",\"message\":" + JSONObject.quote(message) + ",\"data\":" + result + "}";

            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), jsonResult);

            return response.newBuilder()
                    .code(200)
                    .message("自定义 Response JohnDoe")
                    .body(body)
                    .build();
        } else {
            // A body that is not a JSON object throws here; the catch then keeps the HTTP reason
            // phrase as the message.
            try {
                //解析后台返回的错误信息，解析失败时保留原 message
                JSONObject jsonObj = new JSONObject(result);
                String messageBack = jsonObj.optString("message");
                jsonObj.optInt("status");

                //登录失败时替换为中文提示
                if (TextUtils.equals(messageBack.toLowerCase(),"Bad credentials".toLowerCase())){
                    message = "用户名或密码错误";
                }else {
                    message = messageBack;
                }

                //如果提示信息为空，设置默认提示语
                if (TextUtils.isEmpty(message)) {
                    // For example, status 500 with no message field gives "code:500  后台没有返回错误提示".
                    message = "code:" + code + "  后台没有返回错误提示";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //统一返回格式，返回message用后台原来错误，data设置为空
        final String jsonResult = "{\"code\":\"" + code + "\",\"message\":" + JSONObject.quote(message) + ",\"data\":" + null + "}";

        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), jsonResult);

        // Forcing 200 makes Retrofit treat every error as a success and deliver this envelope as a
        // normal result.
        return response.newBuilder()
                .code(200)
                .message("自定义 Response JohnDoe")
                .body(body)
                .build();

    }
    /**
     * Buffers the entire body and returns a UTF-8 copy read from a clone, so the source itself is
     * left unconsumed. It returns an empty result for a null or unsuccessful response, or when
     * contentLength is 0.
     */
    private String getResponseInfo(okhttp3.Response response) {

        Buffer buffer = null;
        String result = "";
        if (response != null && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }

            buffer = source.buffer();
            Charset charset = Charset.forName("utf-8");

            if (contentLength != 0) {
                //关键 获取的是快照
                result = buffer
                        .clone()
                        .readString(charset);
            }
        }

        return result;
    }
}
