package com.alvotia.internal;

public abstract class NamedBase2 {
    public final String name;

    static {
        kotlin.LazyKt.lazy(ProviderSetSupplierKt.getProviderSetSupplier());
    }

    public NamedBase2(String name) {
        this.name = name;
    }
}
