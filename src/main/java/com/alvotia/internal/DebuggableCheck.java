/*
 * Wraps a Context and reports whether bit value 2 is set in its application's ApplicationInfo
 * flags, reading them on each call.
 */
package com.alvotia.internal;

import android.content.Context;

public final class DebuggableCheck {
    public final Context context;

    public DebuggableCheck(Context context) {
        this.context = context;
    }

    public final boolean isDebuggable() {
        return (context.getApplicationInfo().flags & 2) != 0;
    }
}
