/*
 * Single-method callback that is handed an int index and a String value.
 */
package com.daldevan.findmodel.common.interfaces;

public interface IStringPickerListenter {

    /**
     * 回调
     */
    void stringPickerListenter(int index, String data);
}
