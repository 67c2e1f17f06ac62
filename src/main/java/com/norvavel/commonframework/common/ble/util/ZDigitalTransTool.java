/*
 * Converts between integers, hex strings and byte arrays; hexStringToByte reverses the even-length
 * output of algorismToHEXString.
 */
package com.norvavel.commonframework.common.ble.util;

/**
 * 数字进制转换工具
 */
public class ZDigitalTransTool {

    /**
     * 十进制转为十六进制字符串，位数补成偶数，如 10 得 "0A"，300 得 "012C"
     */
    public static String algorismToHEXString(int algorism) {
        // Negative input gives a two's-complement string, for example -1 gives "FFFFFFFF".
        String hex = Integer.toHexString(algorism).toUpperCase();
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /**
     * 十六进制字符串转为字节数组，每两个字符一个字节，如 "0AFF" 得 {0x0A, (byte) 0xFF}
     */
    public static byte[] hexStringToByte(String hex) {
        // An odd-length string drops its last character, so "ABC" gives one byte. Any non-hex pair
        // throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Values 128 to 255 wrap to negative bytes, for example "FF" becomes -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
