/*
 * Singleton NamedType whose only content is the fixed name WaitingInMainDebuggerLoop.
 */
package com.alvotia.internal;

public final class WaitingInMainDebuggerLoopState extends NamedType {
    public static final WaitingInMainDebuggerLoopState INSTANCE = new WaitingInMainDebuggerLoopState();

    public WaitingInMainDebuggerLoopState() {
        super("WaitingInMainDebuggerLoop");
    }
}
