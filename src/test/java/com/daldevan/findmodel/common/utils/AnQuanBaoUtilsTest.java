/*
 * Checks the frames WriteBleUtil builds against fixed hex, and feeds reply frames to
 * ReadBleUtil.getBleData, recording each event it posts on the default EventBus as one string.
 * Comparing the whole list checks which replies produce events, what they carry and their order,
 * and that dropped frames add nothing.
 */
package com.daldevan.findmodel.common.utils;

import com.daldevan.findmodel.common.utils.AnQuanBaoUtils.ReadBleUtil;
import com.daldevan.findmodel.common.utils.AnQuanBaoUtils.WriteBleUtil;
import com.daldevan.findmodel.main.view.utils.DeviceEventBus;
import com.daldevan.findmodel.main.view.utils.OTAEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.FakeTracker;

import static org.junit.Assert.assertEquals;

/** The B5-B9 / OTA frames the app writes and the A5-A9 / OTA replies it reads. */
@RunWith(RobolectricTestRunner.class)
public class AnQuanBaoUtilsTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Registered before each test so that getBleData's posts reach this instance; @Subscribe's
        // default posting mode delivers on the calling thread, so the list is filled before the
        // asserts run.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered so that later posts never reach an old instance of this class.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(DeviceEventBus e) {
        // The string is the hex code, then the four flags in buzzer, vibration, bolt, infrared
        // order, then the call time; for example, 3c falsetruefalsetrue 0 is code 0x3C with
        // vibration and infrared set.
        events.add(Integer.toHexString(e.getCode()) + " " + e.isBuzzer() + e.isVibration() + e.isBolt() + e.isInfrared() + " " + e.getCallTime());
    }

    @Subscribe
    public void onEvent(OTAEventBus e) {
        events.add("ota");
    }

    @Test
    public void framesCarryLengthCommandValueChecksumAndTheSequenceTheReplyEchoes() {
        // Expected strings are uppercase two-digit bytes joined by spaces, the form
        // FakeTracker.hex is compared against.
        assertEquals("05 B5 FF B9 32", FakeTracker.hex(WriteBleUtil.setB5(0)));
        assertEquals("05 B5 01 BB 33", FakeTracker.hex(WriteBleUtil.setB5(1)));
        assertEquals("05 B5 00 BA 34", FakeTracker.hex(WriteBleUtil.setB5(2)));
        assertEquals("05 B6 0A C5 3D", FakeTracker.hex(WriteBleUtil.setB6(false, true, false, true)));
        assertEquals("05 B6 FF BA 3C", FakeTracker.hex(WriteBleUtil.checkB6()));
        assertEquals("05 B7 FF BB 46", FakeTracker.hex(WriteBleUtil.check(7)));
        assertEquals("05 B8 FF BC 50", FakeTracker.hex(WriteBleUtil.check(8)));
        assertEquals("05 B9 FF BD 5A", FakeTracker.hex(WriteBleUtil.check(9)));
        assertEquals("05 B7 FE BA 47", FakeTracker.hex(WriteBleUtil.setData(7, 0xFE)));
        assertEquals("05 B8 50 0D 51", FakeTracker.hex(WriteBleUtil.setData(8, 80)));
        assertEquals("05 B9 07 C5 5B", FakeTracker.hex(WriteBleUtil.setData(9, 7)));
        assertEquals("0A 0E 36 36 36 36 36 36 5C 64", FakeTracker.hex(WriteBleUtil.setOTA()));
    }

    @Test
    public void a5RepliesNeedTheirSequenceWhileAlarmAndCancelDoNot() {
        for (String f : new String[]{"05 A5 FF A9 32", "05 A5 01 AB 33", "05 A5 00 AA 34", "05 A5 02 AC 35", "05 A5 00 AA 35", "05 A5 FF A9 33"}) {
            ReadBleUtil.getBleData(bytes(f));
        }
        // mode replies 0x32-0x34; 0x35 alarm; 0x36 cancel; 0xFF with a wrong sequence: nothing
        assertEquals(Arrays.asList("32 falsefalsefalsefalse 0", "33 falsefalsefalsefalse 0", "34 falsefalsefalsefalse 0",
                "35 falsefalsefalsefalse 0", "36 falsefalsefalsefalse 0"), events);
    }

    @Test
    public void a6ToA9RepliesCarryTheTrackersSettingsAndOtherFramesAreDropped() {
        for (String f : new String[]{"05 A6 0A B5 3D", "05 A7 FE AA 47", "05 A8 50 FD 51", "05 A9 07 B5 5B",
                "05 0E 00 13 64", "05 0E 00 13 65", "05 C5 01 CB 33"}) {
            ReadBleUtil.getBleData(bytes(f));
        }
        // A null frame must neither throw nor post anything, since nothing follows the ota entry
        // in the expected list.
        ReadBleUtil.getBleData(null);
        // A6 bits: buzzer 1, vibration 2, distance 4, infrared 8; A7 byte as signed (0xFE = -2)
        assertEquals(Arrays.asList("3c falsetruefalsetrue 0", "46 falsefalsefalsefalse -2", "50 falsefalsefalsefalse 80",
                "5a falsefalsefalsefalse 7", "ota"), events);
    }

    private static byte[] bytes(String hex) {
        // Splits on single spaces and parses each part in base 16; the byte cast wraps, so FF is
        // stored as -1.
        String[] parts = hex.split(" ");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(parts[i], 16);
        return b;
    }
}
