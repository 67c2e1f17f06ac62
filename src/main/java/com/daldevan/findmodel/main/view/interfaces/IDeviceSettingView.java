/*
 * Callbacks through which the device settings screen is driven: the signal image, connection state
 * with an animation switch, battery text, buzzer shutdown before unbinding, and three integer time
 * settings.
 */
package com.daldevan.findmodel.main.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;

/**
 * View callbacks for the device settings screen.
 */
public interface IDeviceSettingView extends ICommonView {
    /**
     * Shows the signal-strength image.
     */
    void loadImage(Object res);

    void updateUI(boolean isConnection, boolean isShowAnim);

    void updateBatteryLevel(String batteryLevel);

    /**
     * Turns the buzzer and vibration off before the device is unbound.
     */
    void closeVoice();

    void updateCallTime(int callTime);

    void updateInfraredTime(int infraredTime);

    void updateBleTime(int bleTime);
}
