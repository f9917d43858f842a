package com.alvotia.internal;

import xc1.n_2;

public abstract class NativeBootstrap {
    // Creates the lazy holder on class load; the result is not kept.
    static {
        n_2.a(CheckList.INSTANCE);
    }
}
