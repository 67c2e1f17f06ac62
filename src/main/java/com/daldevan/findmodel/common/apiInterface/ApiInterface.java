/*
 * Retrofit service interface in which each method maps to a relative endpoint and returns an
 * RxJava Flowable of the framework Response wrapper, so a request is made only when the Flowable
 * is subscribed.
 */
package com.daldevan.findmodel.common.apiInterface;

import com.norvavel.commonframework.common.net.Response;
import com.daldevan.findmodel.main.model.ContactUsBean;
import com.daldevan.findmodel.versionupdate.VersionUpdateModel;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Arguments feed the request as annotated: Path fills a URL segment, each QueryMap entry becomes
 * one query parameter, and Body is sent as the request body.
 */
public interface ApiInterface {

    @GET("api/afterSaleRelation/getAfterByCompanyId/{companyId}")
    Flowable<Response<ContactUsBean>> getContactUs(@Path("companyId") String companyId);

    /**
     * 检查版本更新信息
     */
    @POST("api/appVersion/check")
    Flowable<Response<VersionUpdateModel>> checkVersionUpdate(@Body RequestBody requestBody);

    /**
     * 检查设备MAC地址
     */
    @GET("api/macAddress/check")
    Flowable<Response<Boolean>> getCheckMac(@QueryMap Map<String, Object> params);

    /**
     * 测试模板
     */
    @POST("请求地址")
    Flowable<Response<Object>> testObject(@Body RequestBody requestBody);

    /**
     * 测试模板
     */
    @POST("请求地址")
    Flowable<Response<JSONObject>> testJSONObject(@Body RequestBody requestBody);


}
