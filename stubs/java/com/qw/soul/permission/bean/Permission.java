/* Stand-in for SoulPermission (com.qw.soul.permission, not served here): only the members this app calls. */
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/** One permission with its grant result (PackageManager.PERMISSION_GRANTED or _DENIED). */
public class Permission {

    public final String permissionName;
    public final int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
