package com.alvotia.internal;

import xc1.n_2;

public abstract class PriorityHolder {
    public final int priority;

    // Creates the lazy holder on class load; the result is not kept.
    static {
        n_2.a(ProviderListSupplier2.instance);
    }

    public PriorityHolder(int priority) {
        this.priority = priority;
    }
}
