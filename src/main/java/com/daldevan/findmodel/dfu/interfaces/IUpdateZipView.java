/*
 * View contract the firmware-update presenter uses to hand the loaded device model back to its
 * screen.
 */
package com.daldevan.findmodel.dfu.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;
import com.daldevan.findmodel.search.model.BleDeviceModel;

public interface IUpdateZipView extends ICommonView {
    void callBack(BleDeviceModel model);
}
