/*
 * Static factories for two network requests made through the shared Retrofit ApiInterface service;
 * each returns a Flowable passed through DefaultTransformer, which the presenter then subscribes
 * to.
 */
package com.daldevan.findmodel.search.model;

import com.lkn.net.transformer.DefaultTransformer;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.net.RetrofitSingleton;
import com.daldevan.findmodel.common.apiInterface.ApiInterface;
import com.daldevan.findmodel.main.model.ContactUsBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class SearchModel {
    /**
     * 检查 Mac 地址是否合法
     */
    public static Flowable<Boolean> getCheckMac(String macAddress) {
        Map<String, Object> map = new HashMap<>();
        // The MAC is normalized with Platform.cleanMacAddress before it is sent under the key
        // macAddress.
        map.put("macAddress", Platform.cleanMacAddress(macAddress));
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class).getCheckMac(map)
                .compose(new DefaultTransformer<>());
    }

    /**
     * 获取联系信息
     * @return
     */
    public static Flowable<ContactUsBean> getContactUs() {
        Map<String, Object> map = new HashMap<>();
        // Sends the fixed argument "32" to getContactUs; the method takes no parameters that would
        // change it.
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class).getContactUs("32")
                .compose(new DefaultTransformer<>());
    }
}
