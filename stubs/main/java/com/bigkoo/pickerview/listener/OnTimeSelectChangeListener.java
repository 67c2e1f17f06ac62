// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which is not served;
// called each time a wheel of the time picker moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
