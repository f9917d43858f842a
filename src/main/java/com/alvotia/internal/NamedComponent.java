package com.alvotia.internal;

public abstract class NamedComponent {
    public final String name;

    static {
        xc1.n_2.a(DefaultProvidersSupplier.providers);
    }

    public NamedComponent(String name) {
        this.name = name;
    }

}
