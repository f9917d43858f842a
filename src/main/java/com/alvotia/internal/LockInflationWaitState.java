package com.alvotia.internal;

public final class LockInflationWaitState extends NamedType {

    public static final LockInflationWaitState INSTANCE = new LockInflationWaitState();

    public LockInflationWaitState() {
        super("WaitingForLockInflation");
    }
}
