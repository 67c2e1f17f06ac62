/*
 * Builds picker dialogs with the pickerview library: a year-month-day date picker, a number picker
 * and a string picker. Each builder takes an optional TextView and an optional listener. On
 * confirm it writes the chosen value into the view if one is given, then calls the listener if one
 * is given. The short overloads pass null for whichever of the two they lack, and the number
 * picker's default list is 1 to 12. Pickers are returned built but not shown, so the caller
 * decides when to display them.
 */
package com.daldevan.findmodel.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.daldevan.findmodel.common.interfaces.IStringPickerListenter;
import com.daldevan.findmodel.common.interfaces.ITimePickerListenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 当前类注释: TimePickerUtils
 */


public class TimePickerUtils {
    public static TimePickerView  getTimePickerView(Context mContext,ITimePickerListenter listenter){
        // Listener-only form: no TextView is updated on selection.
        return getTimePickerView(mContext, null,listenter);
    }

    public static TimePickerView  getTimePickerView(Context mContext,TextView mTvMyBirthday){
        // View-only form: the chosen date is written as text and no callback runs.
        return getTimePickerView(mContext, mTvMyBirthday,null);
    }

    public static TimePickerView getTimePickerView(Context mContext, TextView mTvMyBirthday,final ITimePickerListenter listenter) {//时间选择器
        // The type flags turn on only the year, month and day wheels; the hour, minute and second
        // wheels are off and their labels are empty.
        TimePickerView mPvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The text comes from getTime, which gives year, month and day with 年, 月 and 日
                // after each part.
                if (mTvMyBirthday!=null){
                    mTvMyBirthday.setText(getTime(date));
                }
                if (listenter!=null){
                    listenter.timePickerListenter(date);
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Only logs, so turning the wheels triggers nothing else; the cancel
                        // listener below likewise only logs.
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setLabel("年","月", "日", "","", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setTitleSize(18)
                .setContentTextSize(18)
                .setItemVisibleCount(8)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        //修改样式
        Dialog mDialog = mPvTime.getDialog();
        // The style changes run only when the picker was built as a dialog and has one.
        if (mDialog != null) {

            // Full width, wrap-content height and bottom gravity; with both side margins at 0 the
            // picker container spans the screen edge to edge at the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvTime.getDialogContainerLayout().setLayoutParams(params);

            // The window gets the library's slide animation, bottom gravity and a 0.3 dim behind
            // it; a null window skips all three.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return mPvTime;
    }

    public static OptionsPickerView getNumPickerView(Context mContext, OnOptionsSelectListener listenter){
        return getNumPickerView(mContext,null,null,listenter);
    }

    public static OptionsPickerView getNumPickerView(Context mContext, TextView mTvView, String label,OnOptionsSelectListener listenter){//数字选择器
        List<Integer> list = new ArrayList<>();
        // i runs from 1 to 12 inclusive, so the default list holds twelve values.
        for (int i = 1; i < 13; i++) {
            list.add(i);
        }
        // The title is empty for this default form.
        return getNumPickerView(mContext,mTvView,list,"",label,listenter);
    }

    public static OptionsPickerView getNumPickerView(Context mContext, final TextView mTvView, final List<Integer> list, String title, String label, final OnOptionsSelectListener listenter){//数字选择器

        // The picker reports positions, and the callback maps options1 back into list, so with the
        // default list position 0 gives 1 and position 11 gives 12. An empty or null label becomes
        // "" for the first wheel.
        OptionsPickerView mPvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = String.valueOf(list.get(options1));
                if (mTvView!=null){
                    mTvView.setText(str);
                }
                if (listenter!=null){
                    // The first argument passed on is the chosen value, not its index; for
                    // example, picking the third row of the default list passes 3. The TextView,
                    // which may be null, goes in place of the clicked view.
                    listenter.onOptionsSelect(list.get(options1), options2, options3,mTvView);
                }

            }
        }).setTitleText(title)
                .setTitleSize(16)
                .setContentTextSize(18)
                .setSelectOptions(0)
                .isRestoreItem(true)//切换时，还原簇子项的上一次选择位置
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setLabels(TextUtils.isEmpty(label)?"":label, "", "")
                .setOutSideColor(0x4F000000)
                .setItemVisibleCount(8)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // setPicker loads the single-level list after build; only options1 is read, and options2
        // and options3 are passed on unchanged.
        mPvOptions.setPicker(list);
        return mPvOptions;
    }

    public static OptionsPickerView getStrPickerView(Context mContext, List<String> list, String title, final IStringPickerListenter listenter) {//字符串类型选择器
        // No TextView and an empty label, so the result reaches the caller only through the
        // listener.
        return getStrPickerView(mContext,null,list,title,"",listenter);
    }


    public static OptionsPickerView getStrPickerView(Context mContext,final TextView mTvView, final List<String> list, String title, String label, final IStringPickerListenter listenter) {//字符串类型选择器

        OptionsPickerView mPvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = String.valueOf(list.get(options1));
                // Writes the chosen string itself, since list already holds the display text.
                if (mTvView!=null){
                    mTvView.setText(str);
                }
                if (listenter!=null){
                    // The string listener receives both the chosen index and the string at that
                    // index.
                    listenter.stringPickerListenter(options1,list.get(options1));
                }
            }
        }).setTitleText(title)
                .setTitleSize(16)
                .setContentTextSize(18)
                .setSelectOptions(0)
                .isRestoreItem(true)//切换时，还原簇子项的上一次选择位置
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setLabels(TextUtils.isEmpty(label)?"":label, "", "")
                .setOutSideColor(0x4F000000)
                .setItemVisibleCount(8)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        // The list is loaded after build, as in the number picker; it is single-level, so only the
        // first wheel is filled.
        mPvOptions.setPicker(list);
        return mPvOptions;
    }

    private static String getTime(Date date) {
        // Formats through Platform.dateToStringTime with a year-month-day pattern that puts 年, 月
        // and 日 after each part.
        return Platform.dateToStringTime( date, "yyyy年MM月dd日");
    }
}
