/*
 * Base class whose static initializer builds a lazy DefaultCollectorsProvider holder and discards
 * it.
 */
package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class SdkInitializer {
    static {
        LazyKt.lazy(DefaultCollectorsProvider.INSTANCE);
    }
}
