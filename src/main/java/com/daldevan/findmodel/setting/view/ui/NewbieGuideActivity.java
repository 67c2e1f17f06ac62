/*
 * Shows the newbie guide screen with a resource toolbar title and one text view. initView finds
 * tvContent and addEvents writes a fixed string into it, so addEvents depends on that lookup
 * having run. No clicks are handled and the presenter is the generic BasePresenter.
 */
package com.daldevan.findmodel.setting.view.ui;

import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.daldevan.findmodel.R;

public class NewbieGuideActivity extends BaseActivity<BasePresenter> implements ICommonView {

    private TextView tvContent;

    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        toolBarModel.centerText = getString(R.string.drawer_text_3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newbie_guide;
    }

    @Override
    protected void initView() {
        tvContent  = findViewById(R.id.tvContent);
    }

    @Override
    protected void addEvents() {
        tvContent.setText("稍等片刻,就快开发完成了！！！");
    }
}
