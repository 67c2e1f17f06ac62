/*
 * Turns bytes into upper-case hex text and splits hex text into two-character pieces, using the
 * same digit table.
 */
package com.norvavel.commonframework.common.ble.util;

/**
 * 十六进制工具
 */
public class ZHexUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组前 length 个字节转为大写十六进制字符串，如 {0x0A, (byte) 0xFF} 得 "0AFF"
     */
    public static String bytes2HexString(byte[] bytes, int length) {
        // length must not exceed bytes.length, or ArrayIndexOutOfBoundsException is thrown; a
        // length of 0 gives "".
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            // The & 0x0F after the shift removes the sign bits that >> copies in. For example,
            // (byte) 0xFF >> 4 is -1, and masking makes it 15, which is "F".
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串每两个字符拆为一项，如 "0AFF" 得 {"0A", "FF"}
     */
    public static String[] setStr(String hex) {
        // An odd-length string drops its last character, as in ZDigitalTransTool.hexStringToByte.
        String[] strs = new String[hex.length() / 2];
        for (int i = 0; i < strs.length; i++) {
            strs[i] = hex.substring(i * 2, i * 2 + 2);
        }
        return strs;
    }
}
