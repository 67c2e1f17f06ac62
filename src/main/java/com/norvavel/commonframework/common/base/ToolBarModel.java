/*
 * Observable toolbar state that BaseActivity fills and hands to the toolbar binding. The fields
 * are plain public fields, so changes after the first bind appear only when the owner notifies by
 * BR id or binds again. setSrc lets the layout set an image from a resource id through a src
 * attribute.
 */
package com.norvavel.commonframework.common.base;

import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

/**
 * @Description: 标题栏数据，由 activity_base_toolbar 绑定。颜色为颜色值，图片为资源 id（0 表示无图）。
 */
public class ToolBarModel extends BaseObservable {
    @Bindable
    public int background;
    @Bindable
    public boolean leftToolBarVisible;
    @Bindable
    public int leftImageRes;
    @Bindable
    public String leftText;
    @Bindable
    public String centerText;
    @Bindable
    public int centerTextColor;
    public int centerImageRes;
    @Bindable
    public boolean rightToolBarVisible;
    @Bindable
    public int rightImageRes;
    @Bindable
    public String rightText;
    @Bindable
    public boolean bottomLineVisible;

    @BindingAdapter("src")
    public static void setSrc(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
