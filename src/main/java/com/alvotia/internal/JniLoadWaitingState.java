package com.alvotia.internal;

public final class JniLoadWaitingState extends NamedType {
    public static final JniLoadWaitingState INSTANCE = new JniLoadWaitingState();

    public JniLoadWaitingState() {
        super("WaitingForJniOnLoad");
    }
}
