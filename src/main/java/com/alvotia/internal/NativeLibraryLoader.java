package com.alvotia.internal;

import xc1.n_2;

public abstract class NativeLibraryLoader {
    static {
        n_2.a(ProviderList.INSTANCE);
    }
}
