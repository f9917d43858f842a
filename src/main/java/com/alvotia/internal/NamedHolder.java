package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class NamedHolder {
    public final String name;

    public NamedHolder(String name) {
        this.name = name;
    }

    static {
        LazyKt.lazy(DefaultSourcesSupplier.INSTANCE);
    }
}
