/*
 * Singleton NamedType whose only content is the fixed name WaitingForDebuggerSend.
 */
package com.alvotia.internal;

public final class WaitingForDebuggerSendState extends NamedType {
    public static final WaitingForDebuggerSendState INSTANCE = new WaitingForDebuggerSendState();

    public WaitingForDebuggerSendState() {
        super("WaitingForDebuggerSend");
    }
}
