/*
 * Immutable wrapper that carries one Android Context reference for other code.
 */
package com.alvotia.internal;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
