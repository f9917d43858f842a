package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class ConfigDefaults {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        LazyKt.lazy(ProviderListSupplier.INSTANCE);
    }
}
