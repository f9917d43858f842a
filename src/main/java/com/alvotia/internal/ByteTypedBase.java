package com.alvotia.internal;

import xc1.Lazy;
import xc1.LazyKt;

public abstract class ByteTypedBase {
    public static final Lazy lazyValue = LazyKt.lazy(ByteValueSupplier.INSTANCE);
    public final byte type;

    public ByteTypedBase(int type) {
        this.type = (byte) type;
    }
}
