/*
 * An immutable result for one permission: whether it was granted, and whether the system would
 * show a rationale. RxPermissions sets the second flag only when the permission is not granted.
 */
package com.valdario.common.rxpermission;

/**
 * The outcome of one runtime permission request.
 */
public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
