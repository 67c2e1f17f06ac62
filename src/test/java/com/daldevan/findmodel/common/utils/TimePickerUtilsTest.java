/*
 * Drives the date, number and string pickers that TimePickerUtils builds through their dialogs,
 * the way a user would. Each one must write the chosen value into its TextView, hand it to its
 * callback and close. find collects the shown dialog's wheels and confirm view in layout order,
 * and pick turns those wheels and confirms. Each part builds and shows a new dialog before calling
 * pick, because pick searches that dialog's window.
 */
package com.daldevan.findmodel.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimePickerUtilsTest {
    /**
     * A started activity serves as the context for every TextView and dialog; each test instance
     * builds its own.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Depth-first walk in child order, so the list follows layout order; a matching view is not
     * searched further. Every NumberPicker matches, but a TextView matches only by its confirm
     * text.
     */
    private static void find(View view, List<View> found) {
        if (view instanceof NumberPicker || view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Turns each wheel of the shown picker to the given row, as a user does, then taps 确定. */
    private static void pick(Dialog dialog, int... rows) {
        List<View> views = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), views);
        // The confirm view must come first in layout order, ahead of the wheels. The size check
        // then requires exactly one wheel per row given, so a dialog with an extra or a missing
        // wheel fails here.
        View confirm = views.remove(0);
        assertEquals(rows.length, views.size());
        for (int i = 0; i < rows.length; i++) {
            NumberPicker wheel = (NumberPicker) views.get(i);
            int old = wheel.getValue();
            // setValue alone does not notify the picker's code, so the registered listener is
            // called by hand with the old and new value; without it the picker would never see the
            // turn.
            wheel.setValue(rows[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, rows[i]);
        }
        confirm.performClick();
    }

    @Test
    public void pickedValuesReachTheTextViewAndTheListener() {
        TextView date = new TextView(activity);
        List<Object> got = new ArrayList<>();
        Dialog dialog = TimePickerUtils.getTimePickerView(activity, date, got::add).getDialog();
        dialog.show();
        // Rows are zero-based offsets: the year wheel begins at 1900, so row 124 is 2024; month
        // row 1 is February and day row 28 is the 29th.
        pick(dialog, 2024 - 1900, 1, 28);
        assertEquals("2024年02月29日", date.getText().toString());
        Calendar picked = Calendar.getInstance();
        picked.setTime((Date) got.get(0));
        assertEquals(Arrays.asList(2024, Calendar.FEBRUARY, 29), Arrays.asList(picked.get(Calendar.YEAR),
                picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)));
        // The confirm tap also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // the number picker hands on the value (1..12), not the row, and its TextView as the view
        TextView number = new TextView(activity);
        got.clear();
        // Of the listener's four arguments, only the first (the value) and the last (the view) are
        // kept.
        dialog = TimePickerUtils.getNumPickerView(activity, number, "档", (o1, o2, o3, v) -> got.addAll(Arrays.asList(o1, v))).getDialog();
        dialog.show();
        // Row 4 yields the value 5, because the wheel's values start at 1.
        pick(dialog, 4);
        assertEquals("5", number.getText().toString());
        assertEquals(5, got.get(0));
        assertSame(number, got.get(1));

        // the string picker hands on the row and the string
        TextView text = new TextView(activity);
        got.clear();
        dialog = TimePickerUtils.getStrPickerView(activity, text, Arrays.asList("30秒", "60秒", "无限"), "报警时长", "",
                (row, s) -> got.addAll(Arrays.asList(row, s))).getDialog();
        dialog.show();
        pick(dialog, 2);
        assertEquals("无限", text.getText().toString());
        // Row 2 is the third item of the list, and its index is passed along with the string.
        assertEquals(Arrays.asList(2, "无限"), got);
    }
}
