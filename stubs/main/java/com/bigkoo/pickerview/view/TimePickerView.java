// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which is not served; a
// year/month/day/hour/minute/second picker on NumberPickers, the columns chosen by the builder's type.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    /** 各列最小值: 年 月(0起) 日 时 分 秒 */
    private static final int[] LOW = {START_YEAR, 0, 1, 0, 0, 0};
    private final NumberPicker[] wheels = new NumberPicker[6];
    /** 当前时间各字段 (年 月 日 时 分 秒), 未显示的列保持初始值 (当前时间) */
    private final int[] values = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar now = Calendar.getInstance();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i = 0; i < 6; i++) {
            values[i] = now.get(fields[i]);
            if (options.type[i]) {
                final int column = i;
                wheels[i] = addWheel(options.labels[i]);
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(column, newVal));
                fill(i);
            }
        }
    }

    private void onWheelChanged(int column, int position) {
        values[column] = LOW[column] + position;
        if (column < 2) {
            // 年或月变了: 日不超过该月天数
            values[2] = Math.min(values[2], maxDay());
            fill(2);
        }
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getDate());
        }
    }

    /** 按当前年月设置一列的各项并选中当前值 */
    private void fill(int column) {
        NumberPicker wheel = wheels[column];
        if (wheel == null) {
            return;
        }
        int count = column == 0 ? END_YEAR - START_YEAR + 1 : column == 1 ? 12 : column == 2 ? maxDay() : column == 3 ? 24 : 60;
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            // 月份显示 1..12
            items[i] = String.valueOf(LOW[column] + i + (column == 1 ? 1 : 0));
        }
        setItems(wheel, items, mPickerOptions.labels[column]);
        wheel.setValue(values[column] - LOW[column]);
    }

    private int maxDay() {
        return new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // The view is always null here, as only show() exists; the library passes the view
            // that was given to show(View).
            mPickerOptions.timeSelectListener.onTimeSelect(getDate(), null);
        }
    }
}
