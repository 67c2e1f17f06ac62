// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which is not served;
// called with the picked date when the time picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v: the View given to show(View); null when shown with show() */
    void onTimeSelect(Date date, View v);
}
