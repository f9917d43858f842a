/*
 * A shared NamedType value labelled "TimedWaiting", exposed through INSTANCE.
 */
package com.alvotia.internal;

public final class TimedWaitingState extends NamedType {
    public static final TimedWaitingState INSTANCE = new TimedWaitingState();

    public TimedWaitingState() {
        super("TimedWaiting");
    }
}
