/*
 * Decides at launch whether the agreement dialog is needed, using the START_FIRST flag in shared
 * preferences. When the flag is set, judge goes straight to MainActivity. Otherwise it shows
 * AgreementDialog and waits for one of two callbacks. Cancelling closes the start page. Agreeing
 * stores the flag and then leaves the same way.
 */
package com.daldevan.findmodel.main.presenter;

import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;
import com.daldevan.findmodel.agreement.view.dialog.AgreementDialog;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.main.view.ui.activity.MainActivity;

/**
 * Start screen: the agreement dialog is shown until the user has agreed once, then the main
 * screen opens directly.
 */
public class StartPresenter extends BasePresenter<ICommonView> {

    /**
     * 判断是否首次启动
     */
    public void judge() {
        if (SharePreferenceUtils.getBoolean(getContext(), AppConstants.START_FIRST)) {
            goToMainActivity();
            // The return keeps the dialog from also being built once the user has agreed before.
            return;
        }
        AgreementDialog dialog = new AgreementDialog(getContext());
        dialog.setOnDisclaimerDialogComfig(new AgreementDialog.IOnAgreementDialogComfig() {
            @Override
            public void onAgreementCancel() {
                // 不同意则退出
                finish();
            }

            @Override
            public void onAgreementComfig() {
                // The flag is stored before leaving, so the next judge call takes the early branch
                // and the dialog never appears again.
                SharePreferenceUtils.setValueByCommit(getContext(), AppConstants.START_FIRST, true);
                goToMainActivity();
            }
        });
        dialog.show();
    }

    private void goToMainActivity() {
        JumpUtil.jump(getContext(), MainActivity.class);
        // Finishing the start page means Back on MainActivity does not return to it.
        finish();
    }
}
