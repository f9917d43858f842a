package com.alvotia.internal;

public final class IntTaggedSingletonB extends BaseCode {

    public static final IntTaggedSingletonB INSTANCE = new IntTaggedSingletonB();

    public IntTaggedSingletonB() {
        super(2);
    }
}
