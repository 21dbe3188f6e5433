/*
 * Fills the related-videos dialog from a request result. A non-null list replaces the dialog's
 * items and refreshes its adapter, while a null result or a request error only shows a fixed
 * toast.
 */
package com.draralio.sdk.ui.little.relate;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;

class RelateCallback extends YLCallBack{

    final RelateDialog dialog;

    RelateCallback(RelateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseEntity data) {
        handleList((MediaList) data);
    }

    @Override
    public void onSuccess(Object data) {
        handleList((MediaList)data);
    }

    public void handleList(MediaList data){
        if(data != null && data.getData()!=null){
            // Clearing first means each result replaces the grid's items rather than adding to
            // them.
            dialog.relateList.clear();
            dialog.relateList.addAll(data.getData());
            dialog.adapter.notifyDataSetChange();
        }else{
            ToastUtil.show(dialog.getContext(), "数据获取失败");
        }
    }

    @Override
    public void onError(int errorCode, String module, String message) {
        ToastUtil.show(dialog.getContext(), "数据获取失败");
    }
}
