/*
 * Singleton NamedType whose name is the literal WaitingInMainSignalCatcherLoop.
 */
package com.alvotia.internal;

public final class SignalCatcherWaitState extends NamedType {
    public SignalCatcherWaitState() {
        super("WaitingInMainSignalCatcherLoop");
    }

    public static final SignalCatcherWaitState INSTANCE = new SignalCatcherWaitState();
}
