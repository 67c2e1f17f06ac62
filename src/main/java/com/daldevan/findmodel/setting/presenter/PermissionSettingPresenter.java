/*
 * Presenter for the permission settings screen: it opens the app or permission settings pages
 * through PermissionPageUtils and decides whether to prompt about battery optimization.
 */
package com.daldevan.findmodel.setting.presenter;

import android.content.Context;
import android.os.PowerManager;

import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.daldevan.findmodel.setting.view.interfaces.IPermissionSettingView;
import com.daldevan.findmodel.setting.view.utils.PermissionPageUtils;

public class PermissionSettingPresenter extends BasePresenter<IPermissionSettingView> {

    public void goToAppSettingPage(){
        PermissionPageUtils.SystemConfig(getContext());
    }

    public void goToPermissionPage(){
        PermissionPageUtils.goToSetting(getContext());
    }

    /**
     * 应用未被加入电池优化白名单时需要提示
     */
    public boolean needPrompt(){
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // Returns true, so the prompt is shown, when the app is not exempt from battery
        // optimization and also when the PowerManager service cannot be obtained.
        if(powerManager!=null){
            return !powerManager.isIgnoringBatteryOptimizations(Platform.getPackageName(getContext()));
        }else {
            return true;
        }
    }
}
