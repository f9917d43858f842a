package com.alvotia.internal;

public abstract class NamedComponent {
    public final String name;

    static {
        kotlin.LazyKt.lazy(DefaultProvidersSupplier.INSTANCE);
    }

    public NamedComponent(String name) {
        this.name = name;
    }

}
