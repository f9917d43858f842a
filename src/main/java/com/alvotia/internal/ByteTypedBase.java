/*
 * Abstract base storing a type narrowed to a byte, so ints outside -128..127 wrap; for example,
 * 200 becomes -56.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ByteTypedBase {
    public static final Lazy lazyValue = LazyKt.lazy(ByteValueSupplier.INSTANCE);
    public final byte type;

    public ByteTypedBase(int type) {
        this.type = (byte) type;
    }
}
