// Stands in for BluetoothKit's Constants: the result codes, connect states and request kinds callers see.
package com.inuker.bluetooth.library;

public class Constants {
    /** 请求结果 */
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    /** 该设备排队的请求过多 */
    public static final int REQUEST_OVERFLOW = -8;

    /** 连接状态：16 已连接，32 已断开 */
    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;

    /** clearRequest 的请求类型：1 读，2 写，4 通知 */
    public static final int REQUEST_READ = 1;
    public static final int REQUEST_WRITE = 2;
    public static final int REQUEST_NOTIFY = 4;
}
