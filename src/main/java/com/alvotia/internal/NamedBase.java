package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class NamedBase {
    public static final Lazy registryHolder = LazyKt.lazy(ProviderRegistry.INSTANCE);
    public final String name;

    public NamedBase(String name) {
        this.name = name;
    }
}
