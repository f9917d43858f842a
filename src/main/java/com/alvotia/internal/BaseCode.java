/*
 * Abstract base that stores an int code fixed at construction; defaultValue is always 0.
 */
package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class BaseCode {
    public static final int defaultValue;
    public final int code;

    static {
        defaultValue = 0;
        LazyKt.lazy(FilteredEventsSupplier.INSTANCE);
    }

    public BaseCode(int code) {
        this.code = code;
    }
}
