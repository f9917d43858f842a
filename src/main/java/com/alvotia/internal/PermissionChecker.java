/*
 * Checks whether the calling process or this app holds a given permission, using the stored
 * Context.
 */
package com.alvotia.internal;

import android.content.Context;

public final class PermissionChecker {
    public final Context context;

    public PermissionChecker(Context context) {
        super();
        this.context = context;
    }

    public final boolean hasPermission(String manifestPermission) {
        // 0 is PackageManager.PERMISSION_GRANTED, so a denied permission returns false.
        return this.context.checkCallingOrSelfPermission(manifestPermission) == 0;
    }
}
