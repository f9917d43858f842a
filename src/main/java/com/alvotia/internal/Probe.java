/*
 * Abstract contract reporting an enabled flag and an integer level.
 */
package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class Probe {
    static {
        LazyKt.lazy(ProbeInitializer.INSTANCE);
    }

    public abstract boolean isEnabled();

    public abstract int getLevel();
}
