/*
 * Shows the about screen with a resource toolbar title, three tappable rows and a text view.
 * initView looks the views up, then addEvents makes this activity the rows' click listener and
 * writes a fixed string into tvContent. onClick matches the tapped view's id and hands version
 * checking and the two agreement pages to the presenter. Each action runs behind the
 * ClickUtils.isFastClick guard.
 */
package com.daldevan.findmodel.setting.view.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.setting.presenter.AboutUsPresenter;
import com.daldevan.findmodel.setting.view.interfaces.IAboutUsView;

public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements IAboutUsView {

    private LinearLayout lyAgreementPrivacy;
    private LinearLayout lyAgreementService;
    private LinearLayout lyCheckVersion;
    private TextView tvContent;

    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        toolBarModel.centerText = getString(R.string.drawer_text_4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        lyCheckVersion  = findViewById(R.id.lyCheckVersion);
        lyAgreementService  = findViewById(R.id.lyAgreementService);
        lyAgreementPrivacy  = findViewById(R.id.lyAgreementPrivacy);
        tvContent  = findViewById(R.id.tvContent);
    }

    @Override
    protected void addEvents() {
        // One listener serves all three rows, so onClick has to tell them apart by view id.
        lyCheckVersion.setOnClickListener(this);
        lyAgreementService.setOnClickListener(this);
        lyAgreementPrivacy.setOnClickListener(this);

        tvContent.setText("稍等片刻,就快开发完成了！！！");
    }

    @Override
    public void onClick(View v) {
        // Each branch acts only when isFastClick returns true, and a rejected tap does nothing.
        // The number given to goToWebView picks the page: 0 for the service row and 1 for the
        // privacy row.
        if(v.getId()==lyCheckVersion.getId()){
            if (ClickUtils.isFastClick()) {
                /** 检查版本*/
                presenter.checkVersion();
            }
        }else if(v.getId()==lyAgreementService.getId()){
            if (ClickUtils.isFastClick()) {
                /** 服务协议*/
                presenter.goToWebView(0);
            }
        }else if(v.getId()==lyAgreementPrivacy.getId()){
            if (ClickUtils.isFastClick()) {
                /** 隐私协议*/
                presenter.goToWebView(1);
            }
        }
    }
}
