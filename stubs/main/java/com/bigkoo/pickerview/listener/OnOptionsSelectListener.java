// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which is not served;
// called with the picked positions when the options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options2 / options3 are 0 for a single-column picker; v: null when shown with show() */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
