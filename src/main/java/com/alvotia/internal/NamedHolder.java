package com.alvotia.internal;

import xc1.n_2;

public abstract class NamedHolder {
    public final String name;

    public NamedHolder(String name) {
        this.name = name;
    }

    static {
        n_2.a(DefaultSourcesSupplier.INSTANCE);
    }
}
