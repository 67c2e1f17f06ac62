// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which is not served; a
// single-column options picker on a NumberPicker.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel(options.labels[0]);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (options.optionsSelectChangeListener != null) {
                options.optionsSelectChangeListener.onOptionsSelectChanged(newVal, 0, 0);
            }
        });
    }

    /** 单列数据, 每项显示 String.valueOf(item); 选中 setSelectOptions 给的位置 */
    public void setPicker(List<?> optionsItems) {
        String[] items = new String[optionsItems.size()];
        for (int i = 0; i < items.length; i++) {
            // Every item shows String.valueOf here, whereas the library shows getPickerViewText()
            // for items implementing IPickerViewData.
            items[i] = String.valueOf(optionsItems.get(i));
        }
        setItems(wheel, items, mPickerOptions.labels[0]);
        wheel.setValue(mPickerOptions.option1);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
