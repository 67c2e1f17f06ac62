/*
 * Shows the usage directions screen: the toolbar title comes from a string resource and the
 * content is whatever activity_directions_use lays out. It uses the generic BasePresenter and
 * ICommonView, and both setup hooks are empty, so no views are looked up and no listeners
 * attached.
 */
package com.daldevan.findmodel.setting.view.ui;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.daldevan.findmodel.R;

public class DirectionsUseActivity extends BaseActivity<BasePresenter> implements ICommonView {

    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        toolBarModel.centerText = getString(R.string.drawer_text_1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_directions_use;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void addEvents() {
    }
}
