/*
 * Exercises BleUtils' stored binding and settings on the test application. getSP must return a
 * tracker only while both its name and address are set. getEquipmentModel must reflect each
 * setter. removeBleSP must clear the binding together with every setting, including the phone
 * alarm options.
 */
package com.daldevan.findmodel.search.view.utils;

import android.app.Application;

import com.daldevan.findmodel.main.model.EquipmentModel;
import com.daldevan.findmodel.search.model.BleDeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The stored tracker and its settings, which the frames sent on connect are built from. */
@RunWith(RobolectricTestRunner.class)
public class BleUtilsTest {
    /**
     * The first assertion relies on each test starting with empty storage.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void trackerIsStoredOnlyWithNameAndAddressAndUnbindingClearsItWithItsSettings() {
        assertNull(BleUtils.getSP(app));
        BleDeviceModel m = new BleDeviceModel();
        m.setAddress("C0:00:00:00:00:01");
        m.setBleName("YF-AQB");
        m.setBleNameStr("智能安全宝-JK-AQB");
        BleUtils.setSP(app, m);
        BleDeviceModel back = BleUtils.getSP(app);
        assertEquals("C0:00:00:00:00:01 YF-AQB 智能安全宝-JK-AQB", back.getAddress() + " " + back.getBleName() + " " + back.getBleNameStr());
        // Once the BLE name is empty, getSP returns null even though setSP was called again.
        m.setBleName("");
        BleUtils.setSP(app, m);
        assertNull(BleUtils.getSP(app));

        BleUtils.setEquipmentSP(app, true);
        BleUtils.setAlarmTimeSP(app, 3);
        // The four flags map in order to buzzer, vibration, RSSI and infrared, as the expected
        // "true false true false" in the check below shows.
        BleUtils.setForSwitchSP(app, true, false, true, false);
        BleUtils.setRSSIJuliSP(app, 9);
        BleUtils.setInfraredJuliSP(app, 60);
        BleUtils.setPhoneMusic(app, true);
        BleUtils.setPhoneVibrator(app, true);
        BleUtils.setNotification(app, true);
        EquipmentModel e = BleUtils.getEquipmentModel(app);
        assertEquals("true 3 true false true 9 false 60", e.isEquipment() + " " + e.getAlarmTime() + " " + e.isBuzzer() + " " + e.isVibration()
                + " " + e.isRSSI() + " " + e.getRSSIJuli() + " " + e.isInfrared() + " " + e.getInfraredJuli());
        assertTrue(BleUtils.isPhoneMusic(app) && BleUtils.isPhoneVibrator(app) && BleUtils.isPNotification(app));

        // The binding is stored again so removeBleSP has something to clear.
        m.setBleName("YF-AQB");
        BleUtils.setSP(app, m);
        BleUtils.removeBleSP(app);
        e = BleUtils.getEquipmentModel(app);
        assertNull(BleUtils.getSP(app));
        // After removal, every field is back to zero or false.
        assertEquals("false 0 false false false 0 false 0", e.isEquipment() + " " + e.getAlarmTime() + " " + e.isBuzzer() + " " + e.isVibration()
                + " " + e.isRSSI() + " " + e.getRSSIJuli() + " " + e.isInfrared() + " " + e.getInfraredJuli());
        assertFalse(BleUtils.isPhoneMusic(app) || BleUtils.isPhoneVibrator(app) || BleUtils.isPNotification(app));
    }
}
