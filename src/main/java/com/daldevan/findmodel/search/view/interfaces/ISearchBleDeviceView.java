/*
 * View callback reporting whether an operation of a given type succeeded.
 */
package com.daldevan.findmodel.search.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;

public interface ISearchBleDeviceView extends ICommonView {
    void onSuccess(int type,boolean success);
}
