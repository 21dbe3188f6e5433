/*
 * Base callback for the common envelope: subclasses must handle success, while errors are ignored
 * unless onErrorWithInfo is overridden.
 */
package com.draralio.sdk.data.net;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLICallBack;

public abstract class YLCallBack<T extends BaseEntity> implements YLICallBack<T> {
    @Override
    public abstract void onSuccess(T entity);

    @Override
    public void onErrorWithInfo(int code, String retinfo, String url, String urlmd5, String keyword) {
    }
}
