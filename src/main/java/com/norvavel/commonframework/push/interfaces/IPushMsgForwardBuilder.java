/*
 * Contract for turning a TargetCondition into a ForwardBuilderResult when a push message is
 * forwarded, and for exposing the alias each builder is tied to.
 */
package com.norvavel.commonframework.push.interfaces;

import android.content.Context;

import com.norvavel.commonframework.push.model.TargetCondition;
import com.norvavel.commonframework.push.utils.ForwardBuilderResult;

/**
 * @Description: 推送消息转发跳转的构建器
 */
public interface IPushMsgForwardBuilder {
    String TARGET_PARAM = "target_param";

    /**
     * 根据目标条件构建转发跳转的结果
     */
    ForwardBuilderResult buildIntentResult(Context context, TargetCondition targetCondition);

    //获取别名
    String getAlias();
}
