/*
 * Shows one web page inside the BaseActivity frame. BaseActivity calls setToolbarTitle before
 * initView and addEvents, so the title is read first, the WebView is found next, and the url extra
 * is loaded last. The raw BasePresenter type gives the screen a presenter with no logic of its
 * own.
 */
package com.daldevan.findmodel.webview.view.ui;

import android.webkit.WebView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.daldevan.findmodel.R;

/**
 * Web page screen: loads the "url" extra, with the "title" extra as toolbar title.
 */
public class WebActivity extends BaseActivity<BasePresenter> implements ICommonView {

    private WebView webView;

    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        // super first sets the default colors and back button; only centerText changes after it.
        super.setToolbarTitle(toolBarModel);
        toolBarModel.centerText = getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void addEvents() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
