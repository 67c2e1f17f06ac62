/*
 * Enum singleton holding a registry of push-message forward builders keyed by alias; callers
 * register builders through the chainable setter and look them up in the shared map it returns.
 */
package com.norvavel.commonframework.push.utils;

import android.text.TextUtils;

import com.norvavel.commonframework.push.interfaces.IPushMsgForwardBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述： 推送消息转发器中心
 */
public enum CommonImplControlCenter {
    INSTANCE;
    private Map<String, IPushMsgForwardBuilder> pushMsgForwardBuilderMap = new HashMap<>();

    public CommonImplControlCenter setPushMsgForwardBuilder(IPushMsgForwardBuilder builder) {
        // Builders with a null or empty alias are skipped without notice, and a builder whose
        // alias is already registered replaces the earlier one.
        if (builder != null && !TextUtils.isEmpty(builder.getAlias()))
            pushMsgForwardBuilderMap.put(builder.getAlias(), builder);
        return this;
    }

    public Map<String, IPushMsgForwardBuilder> getPushMsgForwardBuilderMap() {
        return pushMsgForwardBuilderMap;
    }
}
