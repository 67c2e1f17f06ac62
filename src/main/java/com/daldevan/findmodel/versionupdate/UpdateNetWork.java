/*
 * Builds the version-check request from the current version name and a fixed platform tag. It
 * converts the map into a request body and sends it through the shared Retrofit API service. It
 * returns the resulting Flowable after DefaultTransformer, unsubscribed, so the caller decides
 * lifecycle and handling.
 */
package com.daldevan.findmodel.versionupdate;

import android.content.Context;

import com.lkn.net.transformer.DefaultTransformer;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.net.ConversionRequestBody;
import com.norvavel.commonframework.common.net.RetrofitSingleton;
import com.daldevan.findmodel.common.apiInterface.ApiInterface;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class UpdateNetWork {

    /**
     * 版本检测 升级
     *
     * @param context
     */
    public static Flowable<VersionUpdateModel> checkVersionUpdate(Context context) {

        Map<String, Object> map = new HashMap<>();
        // The key is sent exactly as written; changing its spelling changes the request field.
        map.put("curVersoin", Platform.getVersionName(context));
        map.put("appType", "ANDROID");

        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .checkVersionUpdate(ConversionRequestBody.getInstance().body(map))
                .compose(new DefaultTransformer<>());
    }

}
