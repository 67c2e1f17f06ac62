/*
 * A prompt dialog configured through Builder. The constructor reads only the cancel flags and the
 * dismiss listener. Title, content, style and the three parallel button arrays are read from the
 * same Builder later, in onCreate, when the dialog is first shown. Setters called on that Builder
 * before show() therefore still affect it. onCreate fills the shared two-button layout and hides
 * the right button for OneButton. It wires each visible button to dismiss the dialog and then call
 * its listener.
 */
package com.norvavel.commonframework.common.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvavel.commonframework.R;

/**
 * @Description: 通用提示框（单按钮 / 双按钮），通过 Builder 创建。点击按钮先关闭对话框，再执行该按钮的监听。
 */
public class BaseDialog extends Dialog {
    /**
     * Values for Builder.setStyle; only OneButton is checked, so any other number behaves as
     * TwoButton.
     */
    public static final int OneButton = 1;
    public static final int TwoButton = 2;

    public interface OnClickListener {
        void onClick(View v);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Builder builder;

    private BaseDialog(Builder builder) {
        super(builder.context, R.style.DialogStyle);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelOutside);
        if (builder.dismissListener != null) {
            // Fires on every dismissal: back key, outside touch and the dismiss that each button
            // click performs.
            setOnDismissListener(dialog -> builder.dismissListener.onDismiss());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_with_two_button);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Width is four fifths of the screen width, for example 1080 px gives 864 px; the height
        // follows the content.
        getWindow().setLayout(dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = findViewById(R.id.title);
        // A hidden title still gets its text set. A null title simply leaves the view empty.
        tvTitle.setVisibility(builder.withTitle ? View.VISIBLE : View.GONE);
        tvTitle.setText(builder.title);
        ((TextView) findViewById(R.id.content)).setText(builder.content);
        // 单按钮时只保留左侧按钮
        TextView[] buttons = {findViewById(R.id.left), findViewById(R.id.right)};
        // Only the left button and no divider remain; its label and listener come from index 0 of
        // the arrays.
        if (builder.style == OneButton) {
            buttons[1].setVisibility(View.GONE);
            findViewById(R.id.v_divider).setVisibility(View.GONE);
        }
        // The loop follows builder.buttons, so setButtons must be called, or a
        // NullPointerException is thrown. buttonsColor and listeners need at least as many
        // entries. More than two labels throw ArrayIndexOutOfBoundsException. With OneButton, a
        // second label is applied to the hidden right button.
        for (int i = 0; i < builder.buttons.length; i++) {
            buttons[i].setText(builder.buttons[i]);
            // 颜色为 0 时使用布局默认颜色
            if (builder.buttonsColor[i] != 0) {
                // Entries are color resource ids resolved through ContextCompat, not ARGB values.
                buttons[i].setTextColor(ContextCompat.getColor(getContext(), builder.buttonsColor[i]));
            }
            // The listener is fetched once here so that each lambda keeps the listener for its own
            // position.
            final OnClickListener listener = builder.listeners[i];
            buttons[i].setOnClickListener(v -> {
                // Every button closes the dialog, so a null listener makes that button a plain
                // close button.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * Holds the settings until build(). Defaults are: title shown, both cancel modes on,
     * TwoButton. The button arrays have no defaults and must be supplied.
     */
    public static class Builder {
        private final Context context;
        private boolean withTitle = true;
        private String title;
        private String content;
        private boolean cancelable = true;
        private boolean cancelOutside = true;
        private int style = TwoButton;
        /**
         * buttonsColor, buttons and listeners are parallel arrays indexed by button position: 0 is
         * the left button, 1 the right.
         */
        private int[] buttonsColor;
        private String[] buttons;
        private OnClickListener[] listeners;
        private OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWithTitle(boolean withTitle) {
            this.withTitle = withTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * @param style OneButton 或 TwoButton
         */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * @param buttonsColor 按钮文字颜色资源 id，按按钮顺序，0 为默认颜色
         */
        public Builder setButtonsColor(int[] buttonsColor) {
            this.buttonsColor = buttonsColor;
            return this;
        }

        public Builder setButtons(String[] buttons) {
            this.buttons = buttons;
            return this;
        }

        /**
         * @param listeners 按按钮顺序，元素可为 null（只关闭对话框）
         */
        public Builder buttonsListener(OnClickListener[] listeners) {
            this.listeners = listeners;
            return this;
        }

        public Builder addDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Only creates the dialog; the caller still has to call show().
         */
        public BaseDialog build() {
            return new BaseDialog(this);
        }
    }
}
