package com.alvotia.internal;

import xc1.m_2;
import xc1.n_2;

public abstract class NamedBase {
    public static final m_2 registryHolder = n_2.a(ProviderRegistry.INSTANCE);
    public final String name;

    public NamedBase(String name) {
        this.name = name;
    }
}
