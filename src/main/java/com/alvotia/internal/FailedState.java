package com.alvotia.internal;

public final class FailedState extends NativeBootstrap {
    public static final FailedState INSTANCE = new FailedState();

    public FailedState() {
        super();
    }
}
