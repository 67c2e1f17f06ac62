// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which is not served; the
// settings a builder collects and its picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public View.OnClickListener cancelListener;

    /** 年 月 日 时 分 秒 是否显示 */
    public boolean[] type = {true, true, true, false, false, false};
    /** 各列单位: 时间选择器 6 个, 选项选择器 3 个 */
    public String[] labels = {"", "", "", "", "", ""};
    /** true: 单位只显示一次 (在列旁); false: 每项都带单位 */
    public boolean isCenterLabel = true;
    /** true: 居中对话框; false: 铺满窗口, 内容在底部, 外部为 outSideColor */
    public boolean isDialog;
    public int outSideColor = 0x60000000;

    public String titleText = "";
    /** 字号, sp */
    public int titleSize = 18;
    public int contentSize = 18;
    /** 行高 = 字高 × 倍数 */
    public float lineSpacingMultiplier = 1.6f;
    /** 滚轮上下边缘渐隐 */
    public boolean isAlphaGradient;

    /** 选项选择器的初始位置 */
    public int option1;

    /**
     * Labels start empty, so time columns show no unit unless setLabel is called; the library's
     * time picker then falls back to its own year, month and day text.
     */
    public PickerOptions(Context context) {
        this.context = context;
    }
}
