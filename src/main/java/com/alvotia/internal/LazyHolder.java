/*
 * Singleton exposing a static lazy list value supplied by LazyStringListSupplier.
 */
package com.alvotia.internal;

import kotlin.Lazy;

public final class LazyHolder {
    public static final LazyHolder INSTANCE = new LazyHolder();
    public static final Lazy lazyValue = kotlin.LazyKt.lazy(LazyStringListSupplier.INSTANCE);
}
