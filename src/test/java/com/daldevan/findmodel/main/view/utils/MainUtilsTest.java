/*
 * Checks that MainUtils.clickPhone turns a TextView into a clickable phone number that opens the
 * dialer, and that a second tap straight after the first starts nothing.
 */
package com.daldevan.findmodel.main.view.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.daldevan.findmodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainUtilsTest {

    @Test
    public void phoneNumberIsALinkThatDialsOncePerQuickTap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        MainUtils.clickPhone(activity, text);
        Spanned shown = (Spanned) text.getText();
        // The first ClickableSpan is taken as the phone link, and its covered text must be exactly
        // the number string.
        ClickableSpan link = shown.getSpans(0, shown.length(), ClickableSpan.class)[0];
        assertEquals(activity.getString(R.string.main_list_text_6),
                shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString());
        // Without LinkMovementMethod the span would receive no touches.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);

        Thread.sleep(500); // ClickUtils' 500 ms since any earlier tap
        link.onClick(text);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.main_list_text_6), dial.getDataString());
        // This second tap comes at once, inside the 500 ms window, so no intent is queued.
        link.onClick(text);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
