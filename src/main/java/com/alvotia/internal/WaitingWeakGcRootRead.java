package com.alvotia.internal;

public final class WaitingWeakGcRootRead extends NamedType {

    public static final WaitingWeakGcRootRead INSTANCE = new WaitingWeakGcRootRead();

    public WaitingWeakGcRootRead() {
        super("WaitingWeakGcRootRead");
    }

}
