package app.permission;

/**
 * 权限状态值
 */
public enum PermissionState {

    /**
     * 已经授权
     */
    GRANT(0),

    /**
     * 拒绝授权
     */
    DENIED(-1),

    /**
     * 忽略授权
     */
    IGNORE(-2);

    // The numeric code is accepted but not kept
    PermissionState(int value) {
    }

}
