/*
 * Plain holder for the two intents a forward builder produces: the target screen to open for a
 * push message, and the screen to return to from it.
 */
package com.norvavel.commonframework.push.utils;

import android.content.Intent;

/**
 * 功能描述： 转发结果实体
 */
public class ForwardBuilderResult {
    private Intent intentResult;//转发Intent目标界面
    private Intent intentMain;//返回Intent目标界面

    public Intent getIntentResult() {
        return intentResult;
    }

    public void setIntentResult(Intent intentResult) {
        this.intentResult = intentResult;
    }

    public Intent getIntentMain() {
        return intentMain;
    }

    public void setIntentMain(Intent intentMain) {
        this.intentMain = intentMain;
    }
}
