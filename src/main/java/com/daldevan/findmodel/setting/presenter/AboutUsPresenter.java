/*
 * Presenter for the about screen: it checks for app upgrades through Bugly's Beta module and opens
 * the bundled service or privacy agreement pages in WebActivity.
 */
package com.daldevan.findmodel.setting.presenter;

import android.os.Bundle;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.daldevan.findmodel.setting.view.interfaces.IAboutUsView;
import com.daldevan.findmodel.webview.view.ui.WebActivity;

public class AboutUsPresenter extends BasePresenter<IAboutUsView> {

    /**
     * 检查版本更新
     */
    public void checkVersion(){
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // With no cached upgrade info, a toast says so and an upgrade check is still requested.
        if(upgradeInfo == null){
            MyToast.show(getContext(),"无升级信息");
            Beta.checkUpgrade();
        }else {
            int versionCode = Platform.getVersionCode(getContext());
            // Only a strictly higher server version code triggers the upgrade. For example, 12
            // against an installed 11 checks, while 12 against 12 shows the up-to-date toast.
            if(upgradeInfo.versionCode > versionCode){
                Beta.checkUpgrade();
            }else{
                MyToast.show(getContext(),"当前已是最新版本");
            }
        }
    }

    /**
     * 0:服务协议  1：隐私协议
     * @param type
     */
    public void goToWebView(int type){
        Bundle bundle = new Bundle();
        // Any type other than 0, not just 1, opens the privacy page and its title.
        bundle.putString("url", type == 0 ? "file:///android_asset/agreement_service.html":"file:///android_asset/agreement_privacy.html");
        bundle.putString("title", type == 0 ? "服务协议":"隐私协议");
        JumpUtil.jump(getContext(), WebActivity.class,bundle);
    }
}
