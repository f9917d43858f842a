package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder2 {
    public static final Lazy cachedValue = LazyKt.lazy(Tasks.instance);
}
