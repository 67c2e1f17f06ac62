/*
 * Checks three widgets from the common library on a bare activity. These are the input filter and
 * length counter in EditTextUtils, the rollback check in BaseEditText, and the clipping in
 * RoundCornersImageView. The drawing test logs events from an overriding Canvas and Drawable, so
 * the order of clip and draw can be asserted. layout measures and places a view at an exact size
 * so that draw works on real bounds.
 */
package com.norvavel.commonframework.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void emojiFilterDropsTheWholeInsertAndCounterCutsAtTheLimit() {
        EditText et = new EditText(activity);
        et.setFilters(EditTextUtils.emojiFilterArray());
        et.append("ok");
        // This insert mixes plain letters with a surrogate pair, and the whole insert is dropped,
        // letters included.
        et.append("hi\uD83D\uDE00");
        // A lone symbol character is dropped as well, while CJK text and digits pass through.
        et.append("\u2600");
        et.append("中文1");
        assertEquals("ok中文1", et.getText().toString());

        EditText content = new EditText(activity);
        TextView counter = new TextView(activity);
        content.setText("abcdefg");
        // With 7 of the 10 chars used, the counter shows how many are left: 10 - 7 = 3.
        EditTextUtils.editTextNum(content, counter, 10);
        assertEquals("3", counter.getText().toString());
        content.setText("abcdefghijkl");
        content.setSelection(4);
        // Text over the limit is cut to its first 10 chars, and a cursor at 4, inside the kept
        // part, stays at 4.
        EditTextUtils.editTextNum(content, counter, 10);
        assertEquals("abcdefghij", content.getText().toString());
        assertEquals(4, content.getSelectionEnd());
        content.setText("abcdefghijkl");
        content.setSelection(12);
        // A cursor past the cut, at 12, is pulled back to the new end at 10.
        EditTextUtils.editTextNum(content, counter, 10);
        assertEquals(10, content.getSelectionEnd());
    }

    @Test
    public void baseEditTextUndoesAnEditThatFailsTheCheck() {
        BaseEditText et = new BaseEditText(activity) {
            @Override
            public boolean checkSpecialSymbol(String s) {
                // The check accepts at most 5 chars and no #.
                return s.length() <= 5 && !s.contains("#");
            }
        };
        et.append("Ab1");
        et.setSelection(1);
        et.getText().insert(1, "#");
        // Inserting # fails the check, so the text goes back to Ab1 and the cursor goes back to 1.
        assertEquals("Ab1", et.getText().toString());
        assertEquals(1, et.getSelectionEnd());
        et.setSelection(3);
        et.getText().insert(3, "C");
        et.getText().insert(4, "DE");
        // Ab1C passes, but Ab1CDE has 6 chars, so that insert is undone and the cursor stays at 4.
        assertEquals("Ab1C", et.getText().toString());
        assertEquals(4, et.getSelectionEnd());
        // lowercase letters (pinyin being typed) are let through unchecked
        et.getText().insert(4, "xyz");
        // Ab1Cxyz has 7 chars, more than the check allows, yet it stays.
        assertEquals("Ab1Cxyz", et.getText().toString());
    }

    @Test
    public void roundCornersClipBeforeTheImageIsDrawn() {
        List<String> events = new ArrayList<>();
        RectF bounds = new RectF();
        // Records each clipPath call and the bounds of its path, then clips for real.
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path) {
                path.computeBounds(bounds, true);
                events.add("clip");
                return super.clipPath(path);
            }
        };
        // Logs when it is drawn, so its place after the clip can be checked.
        Drawable image = new Drawable() {
            public void draw(Canvas c) {
                events.add("image");
            }
            public void setAlpha(int alpha) {}
            public void setColorFilter(ColorFilter colorFilter) {}
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        };
        RoundCornersImageView view = new RoundCornersImageView(activity);
        view.setImageDrawable(image);
        layout(view, 60, 40).draw(canvas);
        assertEquals(Arrays.asList("clip", "image"), events);
        // The clip path covers the whole 60 by 40 view.
        assertEquals(new RectF(0, 0, 60, 40), bounds);

        events.clear();
        layout(view, 60, 12).draw(canvas);
        // At a height of 12 pixels, the same view draws the image with no clip.
        assertEquals(Arrays.asList("image"), events);
    }

    private static View layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Layout after measure gives the view the bounds that draw uses.
        view.layout(0, 0, width, height);
        return view;
    }
}
