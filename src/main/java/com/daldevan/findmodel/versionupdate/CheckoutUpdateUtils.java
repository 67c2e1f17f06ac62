/*
 * Asks the server whether a newer app version exists and acts on the answer. If the version is
 * forbidden, a one-button dialog exits the app. A positive type hands the model to
 * VersionUpdateUtils, which shows the upgrade prompt. Otherwise, on a user-started check only, a
 * toast says the version is current. The request is tied to the view's lifecycle, and a subscriber
 * built on the same view handles the result.
 */
package com.daldevan.findmodel.versionupdate;

import android.content.Context;
import android.view.View;

import com.lkn.net.transformer.LifecycleTransformer;
import com.lkn.net.utils.ActivityManager;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.daldevan.findmodel.common.utils.DialogUtils;

/**
 * 版本升级工具类
 */
public class CheckoutUpdateUtils {

    /**
     * Read on every call; when false, the check is skipped and any loading indicator is dismissed
     * instead.
     */
    private static boolean isUpdateCheckEnabled = true ;

    /**
     * 版本检测
     *
     * @param isShowDialog true 显示检测 Dialog ,false 不显示
     */
    public static void checkoutUpdate(ICommonView view,final boolean isShowDialog) {
        // The foreground activity becomes the context for every dialog and toast raised by the
        // result.
        checkoutUpdate(ActivityManager.INSTANCE.getCurrentActivity(), view, isShowDialog);
    }

    /**
     * 版本检测
     *
     * @param isShowDialog true 显示检测 Dialog ,false 不显示
     */
    public static void checkoutUpdate(final Context context, ICommonView view, final boolean isShowDialog) {

        if ( isUpdateCheckEnabled ) {

            // On this path view is used without a null check, so callers must pass a non-null view
            // when checks are enabled.
            if (isShowDialog) {
                view.showLoading();
            }

            UpdateNetWork.checkVersionUpdate(context)

                    .compose(new LifecycleTransformer<>(view))
                    .subscribe(new HideLoadingSubscriber<VersionUpdateModel>(view) {
                        @Override
                        public void onNext(VersionUpdateModel model) {
                            if (model != null) {
                                // Forbidden wins over type, e.g. forbidden with type 2 still
                                // blocks the app rather than offering an update.
                                if (model.isForbidden()) {
                                    showDisableApp(context);
                                } else if (model.getType() > 0) {
                                    // The constructor shows the upgrade dialog at once, so the
                                    // instance need not be kept.
                                    new VersionUpdateUtils(context, model);
                                } else if (isShowDialog) {
                                    MyToast.show(context, "当前版本为最新版本");
                                }
                            }
                        }

                        @Override
                        public void onError(int status, String message) {
                            // Adds nothing to the superclass handling.
                            super.onError(status, message);
                        }
                    });


        } else {
            if (view != null) view.dismissLoading();
        }

    }

    /**
     * 禁用APP
     */
    private static void showDisableApp(Context context) {
        DialogUtils.showOneBtnDialog(context, "重要提示", "APP 已禁止使用,请联系商家。", new String[]{"确定"},
                new BaseDialog.OnClickListener[]{
                        new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The only button exits the app, so a forbidden version cannot go
                                // on being used.
                                LocalInfoControlCenter.INSTANCES.exitApp();
                            }
                        }
                });
    }


}
