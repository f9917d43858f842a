package com.alvotia.internal;

public abstract class NamedBase2 {
    public final String name;

    static {
        xc1.n_2.a(ProviderSetSupplier.INSTANCE);
    }

    public NamedBase2(String name) {
        this.name = name;
    }
}
