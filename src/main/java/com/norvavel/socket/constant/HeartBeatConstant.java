package com.norvavel.socket.constant;

/**
 * All fields are static, so constructing an instance overwrites the shared settings read by the
 * codec, heartbeat filter and connector. Create one before connecting. getSessionClient refuses to
 * connect while HOST is empty, PORT is 0, or any frame byte array is empty.
 */
public class HeartBeatConstant {
    /***
     * 主机ip
     */
    public static String HOST = "";
    /***
     * 端口号
     */
    public static int PORT;
    /***
     * 心跳间隔 秒
     */
    public static int HEARTBEAT_TIME = 9;
    /***
     * 心跳没反应, 超过此时间重连, 秒
     */
    public static int HEARTBEAT_TIMEOUT = 21;

    /***
     * 发起重连次数
     */
    public static int REPEAT_NUM = 100;
    /***
     * 每次重连间隔, 毫秒
     */
    public static int REPEAT_CONNECTION = 5000;

    /***
     * 心跳包请求
     */
    public static String HEARTBEAT_REQUEST = "0x11";
    /***
     * 心跳包响应
     */
    public static String HEARTBEAT_RESPONSE = "0x12";

    /***
     * 字符串字符格式
     */
    public static String CHARSET_NAME = "UTF-8";
    /***
     * socket 包字节头
     */
    public static byte[] PACKAGE_HEAD = new byte[0];
    /***
     * socket 包字节尾 (解析)
     */
    public static byte[] PACKAGE_DECODE_TAIL = new byte[0];
    /***
     * socket 包字节尾(发送)
     */
    public static byte[] PACKAGE_ENCODE_TAIL = new byte[0];

    /***
     * 构造
     * @param host              主机ip
     * @param port              端口号
     * @param heartbeatTime     心跳间隔 秒
     * @param heartbeatTimeout  心跳没反应, 超过此时间重连, 秒
     * @param repeatNum         发起重连次数
     * @param repeatConnection  每次重连间隔, 毫秒
     * @param heartbeatRequest  心跳包请求(解析)
     * @param heartbeatResponse 心跳包响应(解析)
     * @param charsetName       字符串字符格式 (解析)
     * @param packageHead       socket 包字节头
     * @param packageDecodeTail socket 包字节尾 (解析)
     * @param packageEncodeTail socket 包字节尾(发送)
     */
    public HeartBeatConstant(
            String host,
            int port,
            int heartbeatTime,
            int heartbeatTimeout,
            int repeatNum,
            int repeatConnection,
            String heartbeatRequest,
            String heartbeatResponse,
            String charsetName,
            byte[] packageHead,
            byte[] packageDecodeTail,
            byte[] packageEncodeTail) {
        // Each assignment writes the static field. A later instance replaces every value,
        // including with null or empty arrays.
        this.HOST = host;
        this.PORT = port;
        this.HEARTBEAT_TIME = heartbeatTime;
        this.HEARTBEAT_TIMEOUT = heartbeatTimeout;
        this.REPEAT_NUM = repeatNum;
        this.REPEAT_CONNECTION = repeatConnection;
        this.HEARTBEAT_REQUEST = heartbeatRequest;
        this.HEARTBEAT_RESPONSE = heartbeatResponse;
        this.CHARSET_NAME = charsetName;
        this.PACKAGE_HEAD = packageHead;
        this.PACKAGE_DECODE_TAIL = packageDecodeTail;
        this.PACKAGE_ENCODE_TAIL = packageEncodeTail;
    }
}
