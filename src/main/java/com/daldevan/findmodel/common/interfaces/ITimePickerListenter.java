/*
 * Single-method callback that is handed a java.util.Date value.
 */
package com.daldevan.findmodel.common.interfaces;

import java.util.Date;

public interface ITimePickerListenter {

    /**
     * 回调
     */
    void timePickerListenter(Date data);
}
