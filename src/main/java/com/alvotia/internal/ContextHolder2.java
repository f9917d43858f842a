/*
 * Wraps an Android Context in one public final field, which the constructor sets once.
 */
package com.alvotia.internal;

import android.content.Context;

public final class ContextHolder2 {
    public final Context context;

    public ContextHolder2(Context context) {
        this.context = context;
    }
}
