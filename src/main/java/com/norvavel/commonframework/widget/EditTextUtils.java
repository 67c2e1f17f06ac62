/*
 * Static helpers for EditText input: an InputFilter that drops any insertion containing characters
 * from certain symbol and emoji ranges, and a length check that truncates over-long text and
 * otherwise shows how many characters remain.
 */
package com.norvavel.commonframework.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtils {

    /**
     * 定义EmojiFilter.
     */
    public static InputFilter[] emojiFilterArray() {
        return new InputFilter[]{emojiFilter()};
    }

    /**
     * 定义EmojiFilter.
     */
    public static InputFilter emojiFilter() {
        return new InputFilter() {
            // Covers code points U+1F000 to U+1F3FF and U+1F400 to U+1F7FF, written as surrogate
            // pairs, plus U+2600 to U+27FF.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // A single match rejects the whole inserted source, so pasting "hi" followed by an
                // emoji inserts nothing; returning null keeps the input as typed.
                if (emojiMatcher.find())
                    return "";
                return null;
            }
        };
    }

    /**
     * 限制输入长度并显示剩余字数
     */
    public static void editTextNum(EditText et_content, TextView tv_num_number, int num){
        Editable text = et_content.getText();
        // Over the limit, the text is cut to its first num characters and the cursor is clamped to
        // the new end: num 5 with "abcdefg" and the cursor at 7 leaves "abcde" with the cursor at
        // 5.
        if (text.length() > num) {
            et_content.setText("0");
            int selEndIndex = Selection.getSelectionEnd(text);
            String str = text.toString();
            //截取新字符串
            String newStr = str.substring(0, num);
            et_content.setText(newStr);
            text = et_content.getText();
            //新字符串的长度
            int newLen = text.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = text.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(text, selEndIndex);
        }else {
            // Within the limit the label shows the characters left, e.g. num 100 with 30 typed
            // shows 70.
            tv_num_number.setText((num-text.length())+"");
        }
    }
}
