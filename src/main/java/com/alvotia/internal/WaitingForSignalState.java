/*
 * A shared NamedType value labelled "WaitingForSignalCatcherOutput", exposed through INSTANCE.
 */
package com.alvotia.internal;

public final class WaitingForSignalState extends NamedType {
    public static final WaitingForSignalState INSTANCE = new WaitingForSignalState();

    public WaitingForSignalState() {
        super("WaitingForSignalCatcherOutput");
    }
}
