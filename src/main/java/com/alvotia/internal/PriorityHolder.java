package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class PriorityHolder {
    public final int priority;

    // Creates the lazy holder on class load; the result is not kept.
    static {
        LazyKt.lazy(ProviderListSupplier2.INSTANCE);
    }

    public PriorityHolder(int priority) {
        this.priority = priority;
    }
}
