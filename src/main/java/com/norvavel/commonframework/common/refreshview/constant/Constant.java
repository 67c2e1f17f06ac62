/*
 * Shared settings for the pull-to-refresh views: the finish delay, the rebound duration, the
 * header and drag scaling factors, the last-refresh time pattern and the load-more status texts.
 */
package com.norvavel.commonframework.common.refreshview.constant;

/**
 * @Description  配置类
 */
public class Constant {
    public static final int LOADING_REFRESH_DELAY_TIME = 0;//加载或者刷新完成动画延迟时间

    public static final int REFRESH_FINISHED_DURATION_TIME = 0;//刷新完成或者加载完成回弹的动画时间

    public static final int HEADER_HEIGHT_SCALE = 6;//下拉刷新的header的高度缩放比例 headerHEIGHT/scale

    public static final int REFRESH_DRAG_DISTANCE_SCALE = 2;//下拉刷新的放大系数 只能大于0. 数值越大下拉刷新越难拉动

    public static final String UPADTE_TIME = "HH:mm:ss"; //最后刷新时间的格式


    public static final String BEING_LOADED = "正在加载...";
    public static final String LOAD_MORE = "加载更多";
    public static final String LAST_PAGE_NOT_DATA = "已加载全部数据";

}
