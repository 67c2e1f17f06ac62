// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which is not served; the
// dialog shared by the pickers: a title bar (cancel, title, confirm) over a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    private static final int COLOR_BUTTON = 0xFF057DFF;
    protected final PickerOptions mPickerOptions;
    /**
     * A Dialog is made in both modes here. The library makes one only when isDialog is set and
     * otherwise adds the picker to the activity's decor view, so there getDialog() gives null for
     * a bottom picker, unlike here.
     */
    private final Dialog mDialog;
    private final LinearLayout contentContainer;
    private final LinearLayout wheelRow;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        int dp = Math.round(context.getResources().getDisplayMetrics().density);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context, "取消", 16 * dp);
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        TextView title = new TextView(context);
        title.setText(options.titleText);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        TextView submit = button(context, "确定", 16 * dp);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER_VERTICAL);
        wheelRow.setPadding(8 * dp, 0, 8 * dp, 0);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        contentContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 44 * dp));
        contentContainer.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout rootView = new FrameLayout(context);
        FrameLayout.LayoutParams params;
        if (options.isDialog) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            params.leftMargin = 30 * dp;
            params.rightMargin = 30 * dp;
        } else {
            // 铺满窗口: 内容在底部, 点击外部区域关闭
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            rootView.setBackgroundColor(options.outSideColor);
            // Outside taps always close the bottom picker here; in the library this follows
            // setOutSideCancelable.
            rootView.setOnClickListener(v -> dismiss());
        }
        rootView.addView(contentContainer, params);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (options.isDialog) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    /**
     * 加一列滚轮 (后面跟单位, 如果单位只显示一次); 高度为三行, 行高 = 字高 × 行距倍数
     */
    protected NumberPicker addWheel(String label) {
        Context context = mPickerOptions.context;
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.contentSize,
                context.getResources().getDisplayMetrics());
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setVerticalFadingEdgeEnabled(mPickerOptions.isAlphaGradient);
        // NumberPicker.setTextSize exists only from API 29, so on older devices contentSize sets
        // just the wheel height and the label size, while the library's own wheel always draws at
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(textPx);
        }
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, Math.round(3 * textPx * mPickerOptions.lineSpacingMultiplier), 1));
        if (mPickerOptions.isCenterLabel && !TextUtils.isEmpty(label)) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(Color.BLACK);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.contentSize);
            wheelRow.addView(labelView);
        }
        return wheel;
    }

    /**
     * 设置滚轮的各项 (值为位置 0..n-1); 单位不只显示一次时每项后面都带单位
     */
    protected void setItems(NumberPicker wheel, String[] items, String label) {
        if (!mPickerOptions.isCenterLabel && !TextUtils.isEmpty(label)) {
            for (int i = 0; i < items.length; i++) {
                items[i] = items[i] + label;
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setWrapSelectorWheel(false);
    }

    /** 点击确定: 把选中结果交给选择监听 */
    protected abstract void returnData();

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Private here, unlike the library's public dismiss(), so outside code can close the picker
     * only through getDialog().
     */
    private void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /** 选择器内容 (标题栏与滚轮), 父控件为 FrameLayout */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
