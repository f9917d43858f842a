/*
 * Creates a lazy from DefaultCollectorsProvider2 when the class loads, without keeping the
 * reference.
 */
package com.alvotia.internal;

public abstract class Initializer {
    static {
        kotlin.LazyKt.lazy(DefaultCollectorsProvider2.INSTANCE);
    }
}
