package com.alvotia.internal;

public final class WaitingForDebuggerSuspensionState extends NamedType {
    public static final WaitingForDebuggerSuspensionState INSTANCE = new WaitingForDebuggerSuspensionState();

    public WaitingForDebuggerSuspensionState() {
        super("WaitingForDebuggerSuspension");
    }
}
