/*
 * Binds a ToolBarModel to the toolbar layout's views. setToolbar registers the model as local
 * field 0 and sets bit 0x1. Each later property change reaches onFieldChange and then
 * onChangeToolbar, which sets one bit per field in mDirtyFlags. executeBindings then copies and
 * clears those bits, reads only the fields whose masks match, and pushes the values into the
 * views. Every mask also holds 0x1 (model replaced) and 0x800 (invalidateAll), so either bit
 * rebinds every view, and the methods touch mDirtyFlags only inside synchronized(this).
 */
package com.norvavel.commonframework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvavel.commonframework.BR;
import com.norvavel.commonframework.R;

/**
 * @Description: ToolBar的Binding实现类
 */
public class ActivityBaseToolbarBindingImpl extends ActivityBaseToolbarBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and stored in slots 10 to 12 of the
        // bindings array. Slots 0 to 9 hold the views whose tags the constructor clears, which is
        // why mapBindings is asked for 13 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_left, 10);
        sViewsWithIds.put(R.id.rl_center_tool_bar, 11);
        sViewsWithIds.put(R.id.rl_right, 12);
    }

    // 状态变量 根据原来定义的变量生成的二进制数据，采用的二进制位运算中的或|
    private long mDirtyFlags = -1L;

    public ActivityBaseToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view hierarchy and fills a 13-slot array, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBaseToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the toolbar model, id 0, is
        // watched. Each slot is cast to the view type the base class takes, so a slot holding
        // another view type fails here with a ClassCastException.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[9]
        );
        // The tags were needed only so mapBindings could find these views; clearing them leaves
        // the tags free for other use.
        this.ivCenter.setTag(null);
        this.ivLeft.setTag(null);
        this.ivRight.setTag(null);
        this.rlLeftToolBar.setTag(null);
        this.rlRightToolBar.setTag(null);
        this.rlTitle.setTag(null);
        this.tbCenterTv.setTag(null);
        this.tbLeftTv.setTag(null);
        this.tbRightTv.setTag(null);
        this.toolbarViewLine.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the views get their default
        // values even before any model is set.
        invalidateAll();
    }

    //将该xml视图上的全部状态变量设置为 脏（就是需要重新编译绑定，而不是使用缓存）
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. It replaces the initial -1L, and since 0x800 is part
            // of every mask tested in executeBindings, this one bit forces all views to rebind.
            mDirtyFlags = 0x800L; //状态变量
        }
        requestRebind();
    }

    //如果这个视图中有任何状态变量为true的情况（脏），都返回true （调用者就会重新编译绑定这个视图）
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still waits for executeBindings, which resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    //设置该视图的数据源，variableId为toolbar时返回true
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.toolbar returns false, which tells the caller that this layout has
        // no such variable; the value is then ignored.
        boolean variableSet = true;
        if (BR.toolbar == variableId) {
            setToolbar((com.norvavel.commonframework.common.base.ToolBarModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setToolbar(@Nullable com.norvavel.commonframework.common.base.ToolBarModel Toolbar) {
        // Moves the property-change listener for local field 0 onto the new model, so its later
        // changes arrive in onFieldChange.
        updateRegistration(0, Toolbar); //新数据注册之后才能绑定（才能被观察、监听）
        this.mToolbar = Toolbar;
        synchronized(this) {
            // Bit 0x1 is part of every mask, so replacing the model refreshes all toolbar views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its toolbar variable changed.
        notifyPropertyChanged(BR.toolbar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the model registered in setToolbar. The boolean result tells
                // the framework whether a rebind is needed.
                return onChangeToolbar((com.norvavel.commonframework.common.base.ToolBarModel) object, fieldId);
        }
        // Change reports for any other local field cause no rebind.
        return false;
    }

    //开发者定义的ToolBarModel数据观察发生变化，通知监听者“该ToolBarModel中的状态变量 变化了”
    private boolean onChangeToolbar(com.norvavel.commonframework.common.base.ToolBarModel Toolbar, int fieldId) {
        //BR._all表示全部变化，将mDirtyFlags或上0x1L；其余每个字段各自对应一个标志位
        if (fieldId == BR._all) {
            // BR._all reports that the whole object changed, so it is handled like a new model.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.leftToolBarVisible) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.leftImageRes) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.leftText) {
            synchronized(this) {
                // For example, a leftText change sets 0x10. The only mask containing that bit is
                // 0x811, so executeBindings re-reads leftText and updates just tbLeftTv's text and
                // ivLeft's visibility.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.centerText) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.centerTextColor) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.rightToolBarVisible) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.rightImageRes) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.bottomLineVisible) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Fields with no branch here, such as centerImageRes, cause no rebind by themselves. They
        // refresh only through bit 0x1 or 0x800.
        return false;
    }

    //将执行绑定ui展示
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock. A change that arrives while the views
        // are being updated then sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        @Nullable java.lang.String toolbarLeftText = null;
        @Nullable java.lang.String toolbarRightText = null;
        int toolbarRightImageRes = 0;
        int toolbarBottomLineVisibleViewVISIBLEViewGONE = 0;
        @Nullable java.lang.String toolbarCenterText = null;
        int toolbarLeftTextEmptyViewVISIBLEViewGONE = 0;
        boolean toolbarLeftTextEmpty = false;
        boolean toolbarRightToolBarVisible = false;
        int toolbarLeftImageRes = 0;
        int toolbarRightToolBarVisibleViewVISIBLEViewGONE = 0;
        int toolbarBackground = 0;
        int toolbarCenterTextColor = 0;
        int toolbarCenterImageRes = 0;
        boolean toolbarBottomLineVisible = false;
        int toolbarLeftToolBarVisibleViewVISIBLEViewGONE = 0;
        boolean toolbarLeftToolBarVisible = false;
        boolean toolbarRightTextEmpty = false;
        // The model is read once into a local. When it is null, every field read below is skipped
        // and the views get defaults: null text, resource 0, color 0, and GONE for the left, right
        // and bottom-line visibilities. ivLeft and ivRight become VISIBLE, because a null text
        // counts as empty.
        com.norvavel.commonframework.common.base.ToolBarModel toolbar = mToolbar;
        int toolbarRightTextEmptyViewVISIBLEViewGONE = 0;

        /*
         * 当前状态变量值&0xFFF用于判断该xml中的自定义标签的属性值是否有任一为脏
         * （假如该xml中自定义属性值没有一个为脏，就不会走这个if语句）
         */
        if ((dirtyFlags & 0xfffL) != 0) {
            // 有属性值为脏时，再逐个判断具体属性值是否为脏
            if (((dirtyFlags & 0x841L) != 0)) {

                // Masks combine the bits: 0x841 is 0x800 (invalidate), 0x40 (centerTextColor) and
                // 0x1 (model).
                if (toolbar != null) {
                    // read Toolbar.centerTextColor
                    toolbarCenterTextColor = toolbar.centerTextColor;
                }
            }
            // In each visibility block, a true model flag gives View.VISIBLE and a false one gives
            // View.GONE.
            if (((dirtyFlags & 0x881L) != 0)) {

                if (toolbar != null) {
                    // read Toolbar.rightToolBarVisible
                    toolbarRightToolBarVisible = toolbar.rightToolBarVisible;
                }
                if((dirtyFlags & 0x881L) != 0) {
                    if(toolbarRightToolBarVisible) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read Toolbar.rightToolBarVisible ? View.VISIBLE : View.GONE
                    toolbarRightToolBarVisibleViewVISIBLEViewGONE = ((toolbarRightToolBarVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x809L) != 0)) {

                if (toolbar != null) {
                    // read Toolbar.leftImageRes
                    toolbarLeftImageRes = toolbar.leftImageRes;
                }
            }
            if (((dirtyFlags & 0x821L) != 0)) {

                if (toolbar != null) {
                    // read Toolbar.centerText
                    toolbarCenterText = toolbar.centerText;
                }
            }
            // Mask 0x803 adds bit 0x2, which onChangeToolbar sets when background changes.
            if (((dirtyFlags & 0x803L) != 0)) {

                if (toolbar != null) {
                    // read Toolbar.background
                    toolbarBackground = toolbar.background;
                }
            }
            if (((dirtyFlags & 0xc01L) != 0)) {

                if (toolbar != null) {
                    // read Toolbar.bottomLineVisible
                    toolbarBottomLineVisible = toolbar.bottomLineVisible;
                }
                if((dirtyFlags & 0xc01L) != 0) {
                    if(toolbarBottomLineVisible) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                    // read Toolbar.bottomLineVisible ? View.VISIBLE : View.GONE
                    toolbarBottomLineVisibleViewVISIBLEViewGONE = ((toolbarBottomLineVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x811L) != 0)) {

                // TextUtils.isEmpty treats both null and "" as empty. A leftText of "" therefore
                // gives VISIBLE for ivLeft, while "Back" gives GONE.
                if (toolbar != null) {
                    // read Toolbar.leftText
                    toolbarLeftText = toolbar.leftText;
                }


                    // read TextUtils.isEmpty(Toolbar.leftText)
                    toolbarLeftTextEmpty = android.text.TextUtils.isEmpty(toolbarLeftText);
                if((dirtyFlags & 0x811L) != 0) {
                    if(toolbarLeftTextEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read TextUtils.isEmpty(Toolbar.leftText) ? View.VISIBLE : View.GONE
                    toolbarLeftTextEmptyViewVISIBLEViewGONE = ((toolbarLeftTextEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // centerImageRes has no bit of its own; mask 0x801 holds only the model and invalidate
            // bits.
            if (((dirtyFlags & 0x801L) != 0)) {

                if (toolbar != null) {
                    // read Toolbar.centerImageRes
                    toolbarCenterImageRes = toolbar.centerImageRes;
                }
            }
            if (((dirtyFlags & 0x805L) != 0)) {

                if (toolbar != null) {
                    // read Toolbar.leftToolBarVisible
                    toolbarLeftToolBarVisible = toolbar.leftToolBarVisible;
                }
                if((dirtyFlags & 0x805L) != 0) {
                    if(toolbarLeftToolBarVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read Toolbar.leftToolBarVisible ? View.VISIBLE : View.GONE
                    toolbarLeftToolBarVisibleViewVISIBLEViewGONE = ((toolbarLeftToolBarVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0xa01L) != 0)) {

                // The same rule applies on the right: an empty or null rightText makes ivRight
                // VISIBLE.
                if (toolbar != null) {
                    // read Toolbar.rightText
                    toolbarRightText = toolbar.rightText;
                }


                    // read TextUtils.isEmpty(Toolbar.rightText)
                    toolbarRightTextEmpty = android.text.TextUtils.isEmpty(toolbarRightText);
                if((dirtyFlags & 0xa01L) != 0) {
                    if(toolbarRightTextEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read TextUtils.isEmpty(Toolbar.rightText) ? View.VISIBLE : View.GONE
                    toolbarRightTextEmptyViewVISIBLEViewGONE = ((toolbarRightTextEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x901L) != 0)) {

                if (toolbar != null) {
                    // read Toolbar.rightImageRes
                    toolbarRightImageRes = toolbar.rightImageRes;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x801L) != 0) {

            // setSrc receives the raw resource int, which is 0 when no model is set.
            com.norvavel.commonframework.common.base.ToolBarModel.setSrc(this.ivCenter, toolbarCenterImageRes);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            com.norvavel.commonframework.common.base.ToolBarModel.setSrc(this.ivLeft, toolbarLeftImageRes);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            // The left icon is shown only while the left text is empty, and it is hidden once text
            // is present; the text is set in either case.
            this.ivLeft.setVisibility(toolbarLeftTextEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbLeftTv, toolbarLeftText);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            com.norvavel.commonframework.common.base.ToolBarModel.setSrc(this.ivRight, toolbarRightImageRes);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            this.ivRight.setVisibility(toolbarRightTextEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbRightTv, toolbarRightText);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            this.rlLeftToolBar.setVisibility(toolbarLeftToolBarVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            this.rlRightToolBar.setVisibility(toolbarRightToolBarVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            // The background int is turned into a drawable as a color value, so it must be a
            // color, not a drawable resource id.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlTitle, androidx.databinding.adapters.Converters.convertColorToDrawable(toolbarBackground));
        }
        if ((dirtyFlags & 0x821L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbCenterTv, toolbarCenterText);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            this.tbCenterTv.setTextColor(toolbarCenterTextColor);
            this.tbRightTv.setTextColor(toolbarCenterTextColor);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The divider line under the toolbar follows bottomLineVisible, which is GONE when it
            // is false or when there is no model.
            this.toolbarViewLine.setVisibility(toolbarBottomLineVisibleViewVISIBLEViewGONE);
        }
    }
}
