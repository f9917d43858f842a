package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class NativeLibraryLoader {
    static {
        LazyKt.lazy(ProviderList.INSTANCE);
    }
}
