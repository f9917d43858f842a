package com.alvotia.internal;

public final class IntTaggedSingletonA extends BaseCode {

    public static final IntTaggedSingletonA INSTANCE = new IntTaggedSingletonA();

    public IntTaggedSingletonA() {
        super(0);
    }
}
