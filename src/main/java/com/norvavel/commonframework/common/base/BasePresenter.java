/*
 * Holds the screen and the activity for a presenter that BaseActivity creates. attach is
 * package-private, so only the base package sets the two references, and it does so before the
 * layout exists. Subclasses then work in onAttach and use getContext, getBundle and finish, which
 * all go to the activity. Both references are kept for the presenter's lifetime.
 */
package com.norvavel.commonframework.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Presenter 基类：由 BaseActivity 按类型参数创建并绑定页面，页面控件初始化完成后调用 onAttach。
 */
public class BasePresenter<V extends ICommonView> {

    protected V view;
    private Activity activity;

    void attach(Activity activity, V view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 页面 initView、addEvents 之后调用，子类在此读取参数、加载数据
     */
    public void onAttach() {
    }

    public Context getContext() {
        return activity;
    }

    /**
     * 启动页面时传入的参数，没有参数时为 null
     */
    public Bundle getBundle() {
        return activity.getIntent().getExtras();
    }

    public void showLoading() {
        view.showLoading();
    }

    public void dismissLoading() {
        view.dismissLoading();
    }

    public void finish() {
        activity.finish();
    }

    /**
     * 页面的 onActivityResult 转发到这里
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
