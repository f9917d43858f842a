package com.alvotia.internal;

public abstract class NamedBase2 {
    public final String name;

    static {
        kotlin.LazyKt.lazy(ProviderSetSupplier.INSTANCE);
    }

    public NamedBase2(String name) {
        this.name = name;
    }
}
