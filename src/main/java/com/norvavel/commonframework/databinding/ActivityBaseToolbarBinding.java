/*
 * Base binding class for the activity_base_toolbar layout. A generated subclass inflates the
 * layout, passes every toolbar view to this constructor and implements setToolbar to push a
 * ToolBarModel into those views. The view fields are final and set once, so screens reach the
 * toolbar's icons, text views and containers directly, without findViewById. Under data binding's
 * naming, tbCenterTv and rlLeftToolBar are the tb_center_tv and rl_left_tool_bar views that
 * Screens reads for the title and taps to leave a screen.
 */
package com.norvavel.commonframework.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvavel.commonframework.common.base.ToolBarModel;

/**
 * @Description: activity_base_toolbar 的 Binding 基类（通常由 data binding 编译器生成）
 */
public abstract class ActivityBaseToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCenter;
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final RelativeLayout rlCenterToolBar;
    @NonNull
    public final RelativeLayout rlLeft;
    @NonNull
    public final RelativeLayout rlLeftToolBar;
    @NonNull
    public final RelativeLayout rlRight;
    @NonNull
    public final RelativeLayout rlRightToolBar;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tbCenterTv;
    @NonNull
    public final TextView tbLeftTv;
    @NonNull
    public final TextView tbRightTv;
    @NonNull
    public final View toolbarViewLine;

    @Bindable
    protected ToolBarModel mToolbar;

    protected ActivityBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivCenter, ImageView ivLeft, ImageView ivRight, RelativeLayout rlCenterToolBar,
            RelativeLayout rlLeft, RelativeLayout rlLeftToolBar, RelativeLayout rlRight,
            RelativeLayout rlRightToolBar, RelativeLayout rlTitle, TextView tbCenterTv,
            TextView tbLeftTv, TextView tbRightTv, View toolbarViewLine) {
        // _localFieldCount tells ViewDataBinding how many observable fields the generated subclass
        // watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCenter = ivCenter;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.rlCenterToolBar = rlCenterToolBar;
        this.rlLeft = rlLeft;
        this.rlLeftToolBar = rlLeftToolBar;
        this.rlRight = rlRight;
        this.rlRightToolBar = rlRightToolBar;
        this.rlTitle = rlTitle;
        this.tbCenterTv = tbCenterTv;
        this.tbLeftTv = tbLeftTv;
        this.tbRightTv = tbRightTv;
        this.toolbarViewLine = toolbarViewLine;
    }

    public abstract void setToolbar(@Nullable ToolBarModel toolbar);
}
