package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class ConfigDefaults {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        LazyKt.lazy(ProviderListSupplier.INSTANCE);
    }

    public final String name;

    public ConfigDefaults() {
        this(null);
    }

    public ConfigDefaults(String name) {
        this.name = name;
    }
}
