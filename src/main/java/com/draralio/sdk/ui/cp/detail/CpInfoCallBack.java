/*
 * Receives the provider profile reply. When the reply holds data, it becomes the model's provider
 * and is passed to the presenter to show in the header.
 */
package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.net.YLCallBack;

class CpInfoCallBack extends YLCallBack {
    final CpDetailModel model;

    CpInfoCallBack(CpDetailModel cpDetailModel) {
        this.model = cpDetailModel;
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        // Both success overloads cast to CpInfo and share one handler. A null entity would throw
        // on getData, since there is no null check.
        handleCpInfo((CpInfo) entity);
    }

    @Override
    public void onSuccess(Object object) {
        handleCpInfo((CpInfo) object);
    }

    public void handleCpInfo(CpInfo cpInfo) {
        // A reply without data keeps the existing provider, so the header is left as it was.
        if (cpInfo.getData() != null) {
            model.provider = cpInfo.getData();
            model.presenter.showProvider(model.provider);
        }
    }

    @Override
    public void onError(int retCode, String message, String url) {
    }
}
