package com.alvotia.internal;

public final class StateTwo extends ByteTypedBase {
    public static final StateTwo instance = new StateTwo();

    public StateTwo() {
        super(2);
    }
}
