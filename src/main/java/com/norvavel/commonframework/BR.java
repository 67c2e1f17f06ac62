/*
 * Integer ids for data-binding properties: each @Bindable field of ToolBarModel gets one, ordered
 * by name, and toolbar is the layout variable set through setToolbar. Code that reports a change
 * by id must use these exact values.
 */
package com.norvavel.commonframework;

/**
 * Data binding ids for bindable properties; the values match com.daldevan.easefind.BR, with _all (0)
 * meaning every property changed at once.
 */
public class BR {
    public static final int _all = 0;

    public static final int background = 1;

    public static final int bottomLineVisible = 2;

    public static final int centerText = 3;

    public static final int centerTextColor = 4;

    public static final int leftImageRes = 5;

    public static final int leftText = 6;

    public static final int leftToolBarVisible = 7;

    public static final int rightImageRes = 8;

    public static final int rightText = 9;

    public static final int rightToolBarVisible = 10;

    public static final int toolbar = 11;
}
