/*
 * An OkHttp interceptor that replaces each outgoing request's headers with a freshly built set.
 * The set holds an optional JSON content type, the stored token as Authorization, the merchant
 * code as companyId, a device serial, fixed version and platform values, and the current time.
 * Token and merchant code are read from LocalInfoControlCenter on every request, so a login or
 * logout applies from the next request on.
 */
package com.norvavel.commonframework.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.lkn.net.utils.AppInstanceUtils;
import com.norvavel.commonframework.common.base.utils.LoggerUtils;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Des - 请求头拦截器
 */
public class HeaderInterceptor implements Interceptor {

    private String contentType;

    private Context context;

    public HeaderInterceptor(String ctType){

        contentType = ctType;
        context = AppInstanceUtils.INSTANCE;
    }

    @Override
    public okhttp3.Response intercept(@ParametersAreNonnullByDefault Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        // Headers.of replaces the whole header set, so headers the caller added earlier are not
        // kept; only the method and body carry over.
        Request authorised = request.newBuilder()
                .headers(Headers.of(getHeaders()))
                .method(request.method(), requestBody)
                .build();
        // getHeaders runs a second time here, so the logged time value can differ from the one
        // actually sent.
        LoggerUtils.e("URL~~"+request.url().toString()+"~header~"+getHeaders().toString());
        return chain.proceed(authorised);
    }

    /**
     * 获取请求头
     *
     * @return map
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headerValues = new HashMap<>();
        // Only the exact string application/json adds a header; any other content type adds none.
        if (!TextUtils.isEmpty(contentType)) {
            //表明是提交数据，要明确标志
            if (contentType.equals("application/json")) {
                headerValues.put("Content-Type", "application/json");
            }
        }
        String authToken = LocalInfoControlCenter.INSTANCES.getToken();
        if (!TextUtils.isEmpty(authToken)) {
            headerValues.put("Authorization", authToken);
        }

        String merchantCode = LocalInfoControlCenter.INSTANCES.getMerchantCode();
        if(!TextUtils.isEmpty(merchantCode)){
            headerValues.put("companyId", merchantCode);
        }else {
            // Used whenever no merchant code is stored in memory or preferences.
            headerValues.put("companyId", "32");
        }
        headerValues.put("deviceId", Platform.getSN());
        headerValues.put("version","1");
        headerValues.put("platform","android");
        // Milliseconds since the epoch, taken fresh for each header build.
        headerValues.put("time",String.valueOf(System.currentTimeMillis()));
        return headerValues;
    }
}
