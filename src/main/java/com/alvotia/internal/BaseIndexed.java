package com.alvotia.internal;

public abstract class BaseIndexed {
    public static final int DEFAULT_INDEX = 0;

    public final int index;

    static {
        // The lazy default is created when the class loads; the result is not kept.
        kotlin.LazyKt.lazy(IndexedDefaultsSupplier.INSTANCE);
    }

    public BaseIndexed(int index) {
        this.index = index;
    }
}
