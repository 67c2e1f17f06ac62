package com.daldevan.findmodel.main.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;
import com.daldevan.findmodel.main.model.ContactUsBean;
import com.daldevan.findmodel.search.model.BleDeviceModel;

/**
 * View callbacks for the main screen.
 */
public interface IMainView extends ICommonView {
    /**
     * Shows the after-sales phone number from the server.
     */
    void updatePhone(ContactUsBean model);

    /**
     * Shows the bound device; isSearch true while it is still being searched for or connected.
     */
    void updateUI(BleDeviceModel model, boolean isSearch);

    /**
     * Reports whether Bluetooth is on.
     */
    void isBlueOpen(boolean isOpen);

    /**
     * True while a firmware upgrade is running.
     */
    boolean isOTA();

    /**
     * Called on connect (false) and on disconnect (true).
     */
    void callPolice(boolean isSend);
}
