/*
 * Presenter that sends a scanned device's MAC to the server and reports the answer to its
 * ISearchBleDeviceView, either by confirming the selected list position or by showing a rejection
 * toast.
 */
package com.daldevan.findmodel.search.presenter;

import com.lkn.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.daldevan.findmodel.search.model.SearchModel;
import com.daldevan.findmodel.search.view.interfaces.ISearchBleDeviceView;

/**
 * @Description: 查找 BLE 设备
 */

public class SearchBleDevicePresenter extends BasePresenter<ISearchBleDeviceView> {

    /**
     * 检查设备的 mac 是否合法
     */
    public void checkMac(String macAddress, int position) {
        // Loading is shown before the request starts; the subscriber below is a
        // HideLoadingSubscriber built on the same view.
        view.showLoading();
        SearchModel.getCheckMac(macAddress)
                .compose(new LifecycleTransformer<Boolean>(view))
                .subscribe(new HideLoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean isLegal) {
                        // A true answer calls onSuccess with checkMac true, so the activity skips
                        // its local MAC check and returns the device at position; false leaves the
                        // list open with a toast.
                        if (isLegal) {
                            SearchBleDevicePresenter.this.view.onSuccess(position, true);
                        } else {
                            SearchBleDevicePresenter.this.view.showToast("非法设备，不可连接");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }
}
