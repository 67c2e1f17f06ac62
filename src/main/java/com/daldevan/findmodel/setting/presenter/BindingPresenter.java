/*
 * Presenter for the binding view; it adds no behavior beyond BasePresenter.
 */
package com.daldevan.findmodel.setting.presenter;

import com.norvavel.commonframework.common.base.BasePresenter;
import com.daldevan.findmodel.setting.view.interfaces.IBindingView;

public class BindingPresenter extends BasePresenter<IBindingView> {
}
