package app.permission;

import java.util.Map;

/**
 * 权限回调
 */
public abstract class PermissionCallback {

    /**
     * 授权结果
     *
     * @param resultMap 结果Map，key为请求的权限字符串，value为对应的请求状态。
     */
    public abstract void onResult(Map<String, PermissionState> resultMap);

}
