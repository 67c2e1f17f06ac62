/*
 * Opens the device binding screen with a fixed toolbar title and the activity_binding layout.
 * initView and addEvents are both empty, so the screen looks up no views, attaches no listeners,
 * and gets its presenter only through the BaseActivity type parameter.
 */
package com.daldevan.findmodel.setting.view.ui;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.setting.presenter.BindingPresenter;
import com.daldevan.findmodel.setting.view.interfaces.IBindingView;

public class BindingActivity extends BaseActivity<BindingPresenter> implements IBindingView {


    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        toolBarModel.centerText = "绑定设备";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addEvents() {

    }
}
