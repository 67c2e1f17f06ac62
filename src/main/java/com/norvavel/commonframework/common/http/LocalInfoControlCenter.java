/*
 * A single enum constant holds process-wide session and configuration values. These are the
 * environment index, a log flag, and four strings: token, user id, login phone and merchant code.
 * Each string getter returns the in-memory copy and reloads it from SharePreferenceUtils when that
 * copy is empty. Each setter updates memory and writes the value through to preferences. init (or
 * setContext) must run before any of those getters or setters, because every preference call uses
 * the stored Context.
 */
package com.norvavel.commonframework.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.norvavel.commonframework.common.base.ExitEvent;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;

/**
 * 描述：本地信息统一管理中心
 */
public enum LocalInfoControlCenter {
    /**
     * The one enum constant gives every caller the same shared instance, so values set in one
     * place are seen everywhere.
     */
    INSTANCES;
    /**
     * UrlBuilder.initUrl reads this index to choose an address set; only 0 to 3 match a case
     * there.
     */
    private int env;
    private boolean log_debug;
    private static final String TOKEN = "token";
    private String token;//用户标识
    private String userId;//用户id
    private String loginPhone;
    private String merchantCode;

    private static final String USERID = "userId";
    private static final String LOGIN_PHONE = "login_phone";
    private static final String MERCHANT_CODE = "merchant_code";

    /**
     * Used by every preference read and write; it stays null until init or setContext is called.
     */
    private Context context;


    public void init(Context context){
        this.context = context;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public boolean isLog_debug() {
        return log_debug;
    }

    public void setLog_debug(boolean log_debug) {
        this.log_debug = log_debug;
    }

    public String getToken() {
        // An empty or null cached value is looked up again on every call, so a token saved in an
        // earlier process is recovered after a restart.
        if(TextUtils.isEmpty(token)){
         token = SharePreferenceUtils.getString(context,TOKEN);
        }
        return token;
    }

    public void setToken(String token) {
        // Memory is updated before the preference write, so the next getToken returns this value
        // without reading preferences.
        this.token = token;
        SharePreferenceUtils.setValueByApply(context,TOKEN,token);
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUserId() {
        if(TextUtils.isEmpty(userId)){
            userId = SharePreferenceUtils.getString(context,USERID);
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        SharePreferenceUtils.setValueByApply(context,USERID,userId);
    }

    public String getLoginPhone() {
        if(TextUtils.isEmpty(loginPhone)){
            loginPhone = SharePreferenceUtils.getString(context,LOGIN_PHONE);
        }
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
        SharePreferenceUtils.setValueByApply(context,LOGIN_PHONE,loginPhone);
    }

    public String getMerchantCode() {
        if(TextUtils.isEmpty(merchantCode)){
            merchantCode = SharePreferenceUtils.getString(context,MERCHANT_CODE);
        }
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
        SharePreferenceUtils.setValueByApply(context,MERCHANT_CODE,merchantCode);
    }

    /**
     * 退出应用，结束所有activity
     */
    public void exitApp() {
        // Only posts the event; closing activities is left to whatever subscribes to ExitEvent.
        EventBusUtils.sendEvent(new ExitEvent());
    }

}
