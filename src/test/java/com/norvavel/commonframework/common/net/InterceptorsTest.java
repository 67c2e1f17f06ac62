/*
 * Runs TokenInterceptor and HeaderInterceptor inside a real OkHttp client whose last interceptor
 * plays the server, so no network is used. call stores the request that reached that fake server
 * in sent, which the header test reads. normalised requires the token interceptor to hand back
 * HTTP 200 and returns the rewritten body. The header test changes the shared login values in
 * LocalInfoControlCenter, and forgetLogin clears them after every test.
 */
package com.norvavel.commonframework.common.net;

import android.provider.Settings;

import com.norvavel.commonframework.common.http.LocalInfoControlCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** TokenInterceptor's normalised answers and HeaderInterceptor's headers (L4). */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {

    /**
     * The fake server writes this on each call; it holds the request as the interceptor under test
     * left it.
     */
    private Request sent;

    /** Runs a request through the interceptor to a server that answers code, message and body. */
    private okhttp3.Response call(Interceptor interceptor, int code, String message, String body) throws IOException {
        // Application interceptors run in the order they are added, so the one under test sees the
        // request first and the response last. The lambda never calls proceed and builds the reply
        // itself.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(chain -> {
            sent = chain.request();
            return new okhttp3.Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(code).message(message)
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build();
        // The X-Own header is set here so the header test can see whether the caller's own headers
        // survive.
        return client.newCall(new Request.Builder().url("http://127.0.0.1/api").header("X-Own", "1").build()).execute();
    }

    private String normalised(int code, String message, String body) throws IOException {
        okhttp3.Response response = call(new TokenInterceptor(), code, message, body);
        // Whatever status the server gave, the caller must see 200, with the server's status moved
        // into the body's code field as a string.
        assertEquals(200, response.code());
        return response.body().string();
    }

    @Test
    public void tokenInterceptorWrapsEveryAnswerAsCodeMessageData() throws IOException {
        // On 200, a JSON object body is placed under data unchanged, and the code and message come
        // from the status line.
        assertEquals("{\"code\":\"200\",\"message\":\"OK\",\"data\":{\"phone\":\"1\"}}", normalised(200, "OK", "{\"phone\":\"1\"}"));
        // A JSON literal such as true is also kept as data.
        assertEquals("{\"code\":\"200\",\"message\":\"OK\",\"data\":true}", normalised(200, "OK", "true"));
        // A bare JSON string body and an empty body both turn into an empty object as data.
        assertEquals("{\"code\":\"200\",\"message\":\"OK\",\"data\":{}}", normalised(200, "OK", "\"OK\""));
        assertEquals("{\"code\":\"200\",\"message\":\"OK\",\"data\":{}}", normalised(200, "OK", ""));
        // On an error status, the message field of the body is used and data is null.
        assertEquals("{\"code\":\"404\",\"message\":\"没有这个接口\",\"data\":null}", normalised(404, "Not Found", "{\"message\":\"没有这个接口\"}"));
        // For 401, the expected message differs from the server's message, so this status gets a
        // fixed text of its own.
        assertEquals("{\"code\":\"401\",\"message\":\"用户名或密码错误\",\"data\":null}", normalised(401, "Unauthorized", "{\"message\":\"Bad credentials\"}"));
        // An error body with no message gets a text that holds the status code, for example 400.
        assertEquals("{\"code\":\"400\",\"message\":\"code:400  后台没有返回错误提示\",\"data\":null}", normalised(400, "Bad Request", "{}"));
        // A body that is not JSON falls back to the HTTP reason phrase, here Bad Gateway.
        assertEquals("{\"code\":\"502\",\"message\":\"Bad Gateway\",\"data\":null}", normalised(502, "Bad Gateway", "<html>"));
    }

    @After
    public void forgetLogin() {
        // Clears the token and merchant code that the header test sets, so no test starts logged
        // in.
        LocalInfoControlCenter.INSTANCES.setToken("");
        LocalInfoControlCenter.INSTANCES.setMerchantCode("");
    }

    @Test
    public void headerInterceptorSendsItsOwnHeaderSet() throws IOException {
        LocalInfoControlCenter.INSTANCES.init(RuntimeEnvironment.getApplication());
        // Written through the shadow content resolver so the deviceId header has a known value to
        // compare.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Taken before the call, so the time header, in milliseconds, can be no smaller.
        long before = System.currentTimeMillis();
        call(new HeaderInterceptor("application/json"), 200, "OK", "{}");
        assertEquals("application/json", sent.header("Content-Type"));
        // No merchant code is set yet, so companyId carries 32.
        assertEquals("32", sent.header("companyId"));
        assertEquals("a1b2c3", sent.header("deviceId"));
        assertEquals("1", sent.header("version"));
        assertEquals("android", sent.header("platform"));
        assertTrue(Long.parseLong(sent.header("time")) >= before);
        // No token is set yet, so no Authorization header is sent.
        assertNull(sent.header("Authorization"));
        assertNull(sent.header("X-Own"));   // the request's own headers are replaced

        // Once a token and a merchant code are set, both must appear on the next request.
        LocalInfoControlCenter.INSTANCES.setToken("Bearer t1");
        LocalInfoControlCenter.INSTANCES.setMerchantCode("88");
        call(new HeaderInterceptor("text/plain"), 200, "OK", "{}");
        assertEquals("Bearer t1", sent.header("Authorization"));
        assertEquals("88", sent.header("companyId"));
        // A content type other than application/json adds no Content-Type header.
        assertNull(sent.header("Content-Type"));
    }
}
