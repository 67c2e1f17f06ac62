/*
 * Lets the user switch three stored preferences, kept through BleUtils: switch1 mirrors
 * isPhoneMusic, switch2 isPNotification and switch3 isPhoneVibrator. initView loads the saved
 * values into the switches, and addEvents makes this activity their click listener. onClick saves
 * a switch's new state through the matching BleUtils setter, or flips the switch back when the
 * isFastClick guard rejects the tap.
 */
package com.daldevan.findmodel.setting.view.ui;

import android.view.View;
import android.widget.Switch;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.search.view.utils.BleUtils;

public class SettingActivity extends BaseActivity<BasePresenter> implements ICommonView {

    private Switch switch1,switch2,switch3;

    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        toolBarModel.centerText = getString(R.string.drawer_text_5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        switch3 = findViewById(R.id.switch3);

        switch1.setChecked(BleUtils.isPhoneMusic(this));
        switch2.setChecked(BleUtils.isPNotification(this));
        switch3.setChecked(BleUtils.isPhoneVibrator(this));
    }

    @Override
    protected void addEvents() {
        switch1.setOnClickListener(this);
        switch2.setOnClickListener(this);
        switch3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A Switch flips its own checked state before the click listener runs, so isChecked here
        // is already the new value that gets saved. For example, tapping a switch that shows off
        // reads true, and true is stored.
        if(v==switch1){
            if (ClickUtils.isFastClick()) {
                switch1.setChecked(switch1.isChecked());
                BleUtils.setPhoneMusic(this,switch1.isChecked());
            } else {
                // A tap the guard drops turns the switch back, so it keeps showing the saved value.
                switch1.setChecked(!switch1.isChecked());
            }
        }else if(v==switch2){
            // Same pattern as switch1: an accepted tap stores the new state, and a rejected one is
            // reverted.
            if (ClickUtils.isFastClick()) {
                switch2.setChecked(switch2.isChecked());
                BleUtils.setNotification(this,switch2.isChecked());
            } else {
                switch2.setChecked(!switch2.isChecked());
            }

        }else if(v==switch3){
            if (ClickUtils.isFastClick()) {
                switch3.setChecked(switch3.isChecked());
                BleUtils.setPhoneVibrator(this,switch3.isChecked());
            } else {
                switch3.setChecked(!switch3.isChecked());
            }
        }
    }
}
