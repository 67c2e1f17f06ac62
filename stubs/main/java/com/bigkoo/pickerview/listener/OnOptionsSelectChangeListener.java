// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which is not served;
// called each time a wheel of the options picker moves.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
