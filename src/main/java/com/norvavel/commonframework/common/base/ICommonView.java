/*
 * Minimal view contract that every screen implements, letting presenters show loading and messages
 * without knowing the activity.
 */
package com.norvavel.commonframework.common.base;

/**
 * 所有页面（View 层）共有的能力：加载框与提示。
 */
public interface ICommonView {

    void showLoading();

    void dismissLoading();

    void showToast(String msg);
}
