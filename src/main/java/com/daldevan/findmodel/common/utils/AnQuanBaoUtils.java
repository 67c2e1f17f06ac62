/*
 * Builds byte commands for a BLE device and turns its replies into EventBus events. Most commands
 * are five bytes: a leading constant, a command code (B5–B9), a parameter byte (queries send
 * ASCII_0xFF), a checksum made from the low eight bits of the sum of bytes 0–2, and a sequence
 * number. Builders store that sequence number in the shared static sequenceNumber and then copy it
 * into the last byte. ReadBleUtil.getBleData matches a reply's first two bytes against the A5–A9
 * headers, or the whole reply against one fixed OTA reply, and posts a DeviceEventBus or
 * OTAEventBus.
 */
package com.daldevan.findmodel.common.utils;

import android.util.Log;

import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.ble.util.ZDigitalTransTool;
import com.daldevan.findmodel.main.view.utils.DeviceEventBus;
import com.daldevan.findmodel.main.view.utils.OTAEventBus;

import java.util.Arrays;

import static com.daldevan.findmodel.common.utils.AnQuanBaoASCII.*;

/**
 *      安全包工具组
 */
public class AnQuanBaoUtils {

    /**
     * 安全包 - 模块
     */
    public static String UUID_SERVICE = "0000FFE0-0000-1000-8000-00805F9B34FB";
    public static String UUID_WRITEABLE = "0000FFE1-0000-1000-8000-00805F9B34FB";
    public static String UUID_READABLE = "0000FFE2-0000-1000-8000-00805F9B34FB";
    /**
     * The Bluetooth SIG Battery Service (0x180F) and Battery Level (0x2A19) UUIDs, written in
     * lowercase. UUID.fromString accepts either case, but plain String equality against the
     * uppercase constants above does not.
     */
    public static String UUID_BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    public static String UUID_BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";

    /**
     * 安全包 - 升级
     */
    public static String UUID_DFU_WRITEABLE = "8EC90003-F315-4F60-9FB8-838830DAEA50";
    public static String UUID_DFU_SERVICE = "0000FE59-0000-1000-8000-00805F9B34FB";
    /**
     * Holds whatever value was assigned last. buildB7, buildB8 and buildB9 never assign it, so
     * their last byte is whatever the previous command left here.
     */
    private static int sequenceNumber;// 标识符


    /**
     * 写数据工具
     */
    public static class WriteBleUtil {

        /**
         * b5 设置遥控发射功率
         *
         * @param functionMode 0x00标准模式， 0x01 32米 普通模式；0x02 50米 长距模式
         */
        public static byte[] setB5(int functionMode) {
            byte[] bytes = new byte[5];
            bytes[0] = (byte) ASCII_0x05;
            bytes[1] = (byte) ASCII_0xB5;
            // A functionMode outside 0–2 still sends the standard-mode byte, but sequenceNumber
            // keeps its old value because none of the branches below match it.
            int functionModeData = ASCII_0xFF;// 标准模式
            if (functionMode == 0) {
                functionModeData = ASCII_0xFF;// 标准模式
            } else if (functionMode == 1) {
                functionModeData = ASCII_0x01;// 32米 普通模式
            } else if (functionMode == 2) {
                functionModeData = ASCII_0x00;// 50米 长距模式
            }
            bytes[2] = (byte) functionModeData;
            // Java bytes are signed, so the int sum is cast back to byte and only its low eight
            // bits are kept; every five-byte builder here computes byte 3 the same way.
            bytes[3] = (byte) (bytes[0] + bytes[1] + bytes[2]);

            // The values 0x32, 0x33 and 0x34 are the tags getA5 expects back in byte 4 for modes
            // 0, 1 and 2.
            if (functionMode == 0) {// 标准模式
                sequenceNumber = 0x32;
            } else if (functionMode == 1) {// 32米 普通模式
                sequenceNumber = 0x33;
            } else if (functionMode == 2) {// 50米 长距模式
                sequenceNumber = 0x34;
            }
            bytes[4] = (byte) sequenceNumber;
            return bytes;
        }

        /**
         * b6 查询报警后联动其他功能
         */
        public static byte[] checkB6() {
            // isCheck is true, so the four false flags are ignored and ASCII_0xFF is sent in their
            // place.
            return buildB6(true, false, false, false, false);
        }

        /**
         * b6 设置报警后联动其他功能
         */
        public static byte[] setB6(boolean enableBlinkLift,
                                   boolean disableBlinkLift, boolean enableStrongWarning,
                                   boolean disableStrongWarning) {
            return buildB6(false, enableBlinkLift, disableBlinkLift,
                    enableStrongWarning, disableStrongWarning);
        }

        private static byte[] buildB6(boolean isCheck,
                                      boolean enableBlinkLift, boolean disableBlinkLift,
                                      boolean enableStrongWarning, boolean disableStrongWarning) {
            // The flags are distinct powers of two, so adding them is the same as OR-ing them. For
            // example, enableBlinkLift with enableStrongWarning gives 0x01 + 0x04 = 0x05; getA6
            // decodes the same bit positions.
            int data = 0x00;

            if (!isCheck) {
                if (enableBlinkLift)
                    data += 0x01; // 控制遥控器灯光灯光闪烁惊呼
                if (disableBlinkLift)
                    data += 0x02;// 控制遥控器灯光灯光闪烁惊退
                if (enableStrongWarning)
                    data += 0x04;// 控制遥控器震动机械警示
                if (disableStrongWarning)
                    data += 0x08;// 控制遥控器电阻警示
            }

            byte[] command = new byte[5];
            command[0] = (byte) ASCII_0x05;
            command[1] = (byte) ASCII_0xB6;
            command[2] = (byte) (isCheck ? ASCII_0xFF : data);
            command[3] = (byte) (command[0] + command[1] + command[2]);

            // 0x3C marks a query and 0x3D a setting, yet getA6 always posts tag 0x3C whichever of
            // the two was sent.
            if (isCheck) {
                sequenceNumber = 0x3C; // 查询
            } else {
                sequenceNumber = 0x3D; // 设置
            }
            command[4] = (byte) sequenceNumber;
            return command;
        }

        /**
         * b7 b8 b9
         */
        public static byte[] check(int functionMode) {
            byte[] bytes = new byte[5];
            bytes[0] = (byte) ASCII_0x05;
            // Modes other than 7, 8 and 9 leave the command byte at 0x00. Neither switch has a
            // default, so sequenceNumber also stays unchanged.
            int functionModeData = 0x00;
            switch (functionMode) {
                case 7:// 防丢 B7
                    functionModeData = ASCII_0xB7;
                    break;
                case 8:// 防盗 B8
                    functionModeData = ASCII_0xB8;
                    break;
                case 9:// 睡眠（息屏）B9
                    functionModeData = ASCII_0xB9;
                    break;
            }

            bytes[1] = (byte) functionModeData;
            bytes[2] = (byte) ASCII_0xFF;
            bytes[3] = (byte) (bytes[0] + bytes[1] + bytes[2]);

            // The query tags 0x46, 0x50 and 0x5A are the tags that getA7, getA8 and getA9 put in
            // their events. setData uses each of them plus one (0x47, 0x51, 0x5B).
            switch (functionMode) {
                case 7:// 防丢 B7
                    sequenceNumber = 0x46;
                    break;
                case 8:// 防盗 B8
                    sequenceNumber = 0x50;
                    break;
                case 9:// 睡眠（息屏）B9
                    sequenceNumber = 0x5A;
                    break;
            }
            bytes[4] = (byte) sequenceNumber;
            return bytes;
        }

        /**
         * b7 b8 b9 设置参数
         */
        public static byte[] setData(int functionMode, int data) {
            byte[] bytes = new byte[5];
            bytes[0] = (byte) ASCII_0x05;
            int functionModeData = 0x00;
            switch (functionMode) {
                case 7:// 防丢 B7
                    functionModeData = ASCII_0xB7;
                    break;
                case 8:// 防盗 B8
                    functionModeData = ASCII_0xB8;
                    break;
                case 9:// 睡眠（息屏）B9
                    functionModeData = ASCII_0xB9;
                    break;
            }
            bytes[1] = (byte) functionModeData;

            // For B7 only, 0xFE skips the conversion and is sent directly as ASCII_0xFE, the value
            // that switches the function off.
            if (functionMode == 7 && data == 0xFE) {
                bytes[2] = (byte) ASCII_0xFE;
            } else {
                // Any other value is converted through ZDigitalTransTool, and only the first byte
                // of the resulting array is sent.
                bytes[2] = ZDigitalTransTool.hexStringToByte(ZDigitalTransTool
                        .algorismToHEXString(data))[0];
            }

            bytes[3] = (byte) (bytes[0] + bytes[1] + bytes[2]);

            switch (functionMode) {
                case 7:// 防丢 B7
                    sequenceNumber = 0x47;
                    break;
                case 8:// 防盗 B8
                    sequenceNumber = 0x51;
                    break;
                case 9:// 睡眠（息屏）B9
                    sequenceNumber = 0x5B;
                    break;
            }
            bytes[4] = (byte) sequenceNumber;
            return bytes;
        }

        /**
         * ota
         */
        public static byte[] setOTA() {
            // A ten-byte frame with no sum checksum: two header bytes, six ASCII '6' characters at
            // indexes 2–7, ASCII_0x5C at index 8 and sequence number 0x64 at index 9.
            byte[] bytes = new byte[10];
            bytes[0] = (byte) ASCII_0x0A;
            bytes[1] = (byte) ASCII_0x0E;

            byte[] macBytes = new byte[]{'6', '6' ,'6', '6', '6', '6'};
            System.arraycopy(macBytes, 0, bytes, 2, macBytes.length);
            bytes[8] = (byte) ASCII_0x5C;
            // 0x64 is also the fifth byte that isDataResultsOTA requires in the reply.
            sequenceNumber = 0x64;
            bytes[9] = (byte) sequenceNumber;
            return bytes;
        }

        /**
         * b7 防丢
         */
        private static byte[] checkB7() {
            return buildB7(true, 0x00);
        }

        /**
         * b7 防丢 0x7f(127m) ~ 0xfe(254m) 蓝牙距离, 0xfe 是关闭功能, 0xff 是查询信息
         */
        private static byte[] setB7(int data) {
            return buildB7(false, data);
        }

        /**
         * Unlike check and setData, this builder does not assign sequenceNumber, so byte 4 depends
         * on the previous command built.
         */
        private static byte[] buildB7(boolean isCheck, int data) {
            byte[] command = new byte[5];
            command[0] = (byte) ASCII_0x05;
            command[1] = (byte) ASCII_0xB7;
            // data is cast to byte, so only its low eight bits are sent; the range 0x7F to 0xFE
            // fits unchanged.
            command[2] = (byte) (isCheck ? ASCII_0xFF : data);
            command[3] = (byte) (command[0] + command[1] + command[2]);
            command[4] = (byte) sequenceNumber;
            return command;
        }

        /**
         * b8 防盗
         */
        private static byte[] checkB8() {
            return buildB8(true, 0x00);
        }

        /**
         * b8 防盗 0x7f(127db) ~ 0xfe(254db) 信号强度 ,0xfe 是关闭功能, 0xff 是查询信息
         */
        private static byte[] setB8(int data) {
            return buildB8(false, data);
        }

        private static byte[] buildB8(boolean isCheck, int data) {
            byte[] command = new byte[5];
            command[0] = (byte) ASCII_0x05;
            command[1] = (byte) ASCII_0xB8;
            command[2] = (byte) (isCheck ? ASCII_0xFF : data);
            command[3] = (byte) (command[0] + command[1] + command[2]);
            command[4] = (byte) sequenceNumber;
            return command;
        }

        /**
         * b9 睡眠（息屏）
         */
        private static byte[] checkB9() {
            return buildB9(true, 0x00);
        }

        /**
         * b9 睡眠（息屏） 单位min, 0x00 关闭该功能 0x01 1min,以此类推..., 0xff 查询功能
         */
        private static byte[] setB9(int min) {
            return buildB9(false, min);
        }

        /**
         * Same layout as buildB7 with the code ASCII_0xB9; a value of min above 255 wraps because
         * of the byte cast.
         */
        private static byte[] buildB9(boolean isCheck, int min) {
            byte[] command = new byte[5];
            command[0] = (byte) ASCII_0x05;
            command[1] = (byte) ASCII_0xB9;
            command[2] = (byte) (isCheck ? ASCII_0xFF : min);
            command[3] = (byte) (command[0] + command[1] + command[2]);
            command[4] = (byte) sequenceNumber;
            return command;
        }
    }

    /**
     * 是否为数据结果
     */
    private static boolean isDataResults(byte[] data, int functionMode) {
        // For a functionMode outside 5–9 the expected second byte stays 0x00, so a header of
        // ASCII_0x05 followed by 0x00 would match.
        int functionModeData = 0x00;
        switch (functionMode) {
            case 5:
                functionModeData = ASCII_0xA5;
                break;
            case 6:
                functionModeData = ASCII_0xA6;
                break;
            case 7:
                functionModeData = ASCII_0xA7;
                break;
            case 8:
                functionModeData = ASCII_0xA8;
                break;
            case 9:
                functionModeData = ASCII_0xA9;
                break;
        }

        // Compares exactly two bytes, so callers must pass only the header, not the whole packet.
        if (Arrays.equals(data, new byte[]{(byte) ASCII_0x05, (byte) functionModeData})) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为数据结果OTA
     */
    private static boolean isDataResultsOTA(byte[] data) {
        // Whole-array equality means only a reply of exactly these five bytes matches; any extra
        // or missing byte fails. Building this array also writes 0x64 into sequenceNumber every
        // time the check runs.
        if (Arrays.equals(data, new byte[]{(byte) ASCII_0x05,
                (byte) ASCII_0x0E, (byte) ASCII_0x00, (byte) ASCII_0X13,
                (byte) (sequenceNumber = 0x64)})) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 读取数据工具
     */
    public static class ReadBleUtil {

        /**
         * 获取数据
         */
        public static void getBleData(byte[] data) {
            // A non-null array shorter than two bytes throws ArrayIndexOutOfBoundsException when
            // the header is copied.
            if (data != null) {
                byte[] header = new byte[]{data[0], data[1]};
                // Headers are tried in order from A5 to A9. The OTA check runs only when none of
                // them match, and it is the only check that compares the whole reply.
                if (isDataResults(header, 5)) {
                    getA5(data);
                } else if (isDataResults(header, 6)) {
                    getA6(data);
                } else if (isDataResults(header, 7)) {
                    getA7(data);
                } else if (isDataResults(header, 8)) {
                    getA8(data);
                } else if (isDataResults(header, 9)) {
                    getA9(data);
                } else if (isDataResultsOTA(data)) {
                    getOTA(data);
                } else {
                    // Data that matches nothing, like null data below, is only logged and no event
                    // is posted.
                    Log.e("TAG", "数据错误 - getBleData");
                }
            } else {
                Log.e("TAG", "数据为空 - getBleData");
            }
        }

        /**
         * 获取A5
         */
        private static void getA5(byte[] data) {
            // Reads data[2] and data[4], so replies need at least five bytes. Exact mode-and-tag
            // pairs are tried first, then data[2] alone decides: ASCII_0x02 or ASCII_0x01 posts
            // 0x35 and ASCII_0x00 posts 0x36. For example, data[2] = ASCII_0x01 with data[4] =
            // 0x33 posts 0x33, and with any other data[4] it posts 0x35.
            if (data[2] == (byte) ASCII_0xFF && data[4] == 0x32) {
                // 标准模式
                EventBusUtils.sendEvent(new DeviceEventBus(0x32));
            } else if (data[2] == ASCII_0x00 && data[4] == 0x34) {
                // 50米 长距模式
                EventBusUtils.sendEvent(new DeviceEventBus(0x34));
            } else if (data[2] == ASCII_0x01 && data[4] == 0x33) {
                // 32米 普通模式
                EventBusUtils.sendEvent(new DeviceEventBus(0x33));
            } else if (data[2] == ASCII_0x02) {
                EventBusUtils.sendEvent(new DeviceEventBus(0x35));
            } else if (data[2] == ASCII_0x00) {
                EventBusUtils.sendEvent(new DeviceEventBus(0x36));
            } else if (data[2] == ASCII_0x01) {
                EventBusUtils.sendEvent(new DeviceEventBus(0x35));
            }
        }

        /**
         * 获取A6
         */
        private static void getA6(byte[] data) {
            // The bit tests mirror buildB6: 0x01, 0x02, 0x04 and 0x08 each set one boolean, and
            // any other bits are ignored.
            boolean enableBlinkLift = (data[2] & 1) == 1; // 遥控器灯光灯光闪烁惊呼
            boolean disableBlinkLift = (data[2] & 2) == 2; // 遥控器灯光灯光闪烁惊退
            boolean enableStrongWarning = (data[2] & 4) == 4; // 遥控器震动机械警示
            boolean disableStrongWarning = (data[2] & 8) == 8; // 遥控器电阻警示

            EventBusUtils.sendEvent(new DeviceEventBus(0x3C, enableBlinkLift,
                    disableBlinkLift, enableStrongWarning, disableStrongWarning));
        }

        /**
         * 获取A7
         */
        private static void getA7(byte[] data) {
            // data[2] is a signed Java byte, so a value above 0x7F reaches the event as a negative
            // number unless the receiver masks it with 0xFF.
            EventBusUtils.sendEvent(new DeviceEventBus(0x46, data[2]));
        }

        /**
         * 获取A8
         */
        private static void getA8(byte[] data) {
            EventBusUtils.sendEvent(new DeviceEventBus(0x50, data[2]));
        }

        /**
         * 获取A9
         */
        private static void getA9(byte[] data) {
            EventBusUtils.sendEvent(new DeviceEventBus(0x5A, data[2]));
        }

        /**
         * 获取OTA
         */
        private static void getOTA(byte[] data) {
            // The reply bytes are not read; an OTAEventBus with the value 0 is posted.
            EventBusUtils.sendEvent(new OTAEventBus(0));
        }
    }


}
