/*
 * Edit text that rolls back any change whose full text fails the subclass's checkSpecialSymbol
 * test. Before each change the watcher saves the cursor and, if accepted, the current text; after
 * the change, typed lowercase letter runs pass unchecked, and otherwise rejected text is replaced
 * by the saved text with the cursor restored. The resetText flag marks that replacement so the
 * callbacks it triggers are not checked again.
 */
package com.norvavel.commonframework.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseEditText extends AppCompatEditText {
    private int cursorPos;
    private String inputAfterText;
    /**
     * True only while the watcher's own setText is running; the nested onTextChanged clears it.
     */
    private boolean resetText;

    public BaseEditText(Context context) {
        this(context, null);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    private void initEditText() {
        this.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就会失效
                    String text = s.toString();
                    // Only accepted text becomes the rollback target, so the saved text is the
                    // last accepted state, or null before any text was accepted.
                    if (checkSpecialSymbol(text))
                        inputAfterText = text;
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    if (!resetText) {
                        // Lowercase letter runs such as typing "ab" skip the check; anything else,
                        // such as a pasted emoji, goes on to the test.
                        if (isInputing(s, start, count))
                            return;
                        if (checkSpecialSymbol(s.toString()))
                            return;
                        // Set before setText because setText calls this watcher again at once; the
                        // nested beforeTextChanged then skips its snapshot, and the nested
                        // onTextChanged resets the flag.
                        resetText = true;
                        setText(inputAfterText);
                        CharSequence text = getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, cursorPos);
                        }
                        return;
                    }
                    resetText = false;
                } catch (Exception e) {

                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private boolean isInputing(CharSequence s, int start, int count) {
        // The inserted range is start to start+count of the new text; for a pure deletion count is
        // 0, so the range is empty and fails the pattern.
        CharSequence insertedText = s.subSequence(start, start + count);
        // Matches lowercase letters optionally followed by letters and apostrophes: "don't"
        // matches, "Ab" and "a1" do not.
        Pattern p = Pattern.compile("[a-z]+['a-z]*");// 测试是否是字母,
        Matcher m = p.matcher(insertedText);
        boolean isChar = m.matches();
        if (isChar && s instanceof Spannable) {
            Spannable spanText = (Spannable) s;
            if (spanText != null) {
                Object[] spans = spanText.getSpans(start, start + count,
                        Object.class);

                if (spans != null) {
                    for (int i = 0; i < spans.length; i++) {
                        Object span = spans[i];
                        if (span instanceof UnderlineSpan) {
                            return true;
                        }
                    }
                }
            }

        }
        return isChar;
    }

    /**
     * Return true when the whole text s is acceptable; false makes the watcher restore the last
     * accepted text.
     */
    public abstract boolean checkSpecialSymbol(String s);
}
