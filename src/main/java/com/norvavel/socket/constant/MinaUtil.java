/*
 * Packs the first four bytes, high byte first, into an int; for example, 00 00 01 02 gives 258,
 * and an array shorter than four bytes throws.
 */
package com.norvavel.socket.constant;

/**
 * 字节工具: 与 IoBuffer 默认的大端字节序一致
 */
public class MinaUtil {

    /***
     * 4个字节(大端, 高位在前)转 int, 与 IoBuffer.putUnsignedInt 写入的长度对应
     * @param bytes 4个字节
     * @return 长度值; 最高位为1时为负数
     */
    public static int byteArrayToInt(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }
}
