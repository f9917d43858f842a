package com.alvotia.internal;

import runtime.LazyKt;

public abstract class SdkInitializer {
    static {
        LazyKt.lazy(DefaultCollectorsProvider.INSTANCE);
    }
}
