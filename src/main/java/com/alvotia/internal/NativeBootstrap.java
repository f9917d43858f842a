package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class NativeBootstrap {
    // Creates the lazy holder on class load; the result is not kept.
    static {
        LazyKt.lazy(CheckList.INSTANCE);
    }
}
