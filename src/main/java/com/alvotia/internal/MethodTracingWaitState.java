package com.alvotia.internal;

public final class MethodTracingWaitState extends NamedType {
    public static final MethodTracingWaitState instance = new MethodTracingWaitState();

    public MethodTracingWaitState() {
        super("WaitingForMethodTracingStart");
    }
}
