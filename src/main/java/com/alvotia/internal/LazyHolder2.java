package com.alvotia.internal;

import core.Lazy;
import core.LazyKt;

public abstract class LazyHolder2 {
    public static final Lazy cachedValue = LazyKt.lazy(Tasks.instance);
}
