/*
 * View contract for the permission settings screen, adding nothing to ICommonView.
 */
package com.daldevan.findmodel.setting.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;

public interface IPermissionSettingView extends ICommonView {
}
