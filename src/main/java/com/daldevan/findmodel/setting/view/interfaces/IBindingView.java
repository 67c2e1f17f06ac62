/*
 * View contract for the binding screen, adding nothing to ICommonView.
 */
package com.daldevan.findmodel.setting.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;

public interface IBindingView extends ICommonView {
}
