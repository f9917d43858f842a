package com.alvotia.internal;

/**
 * Its label reads WaitingPerformingGc, which differs from the class name.
 */
public final class WaitingForGcState extends NamedType
{
    public static final WaitingForGcState INSTANCE = new WaitingForGcState();
    
    public WaitingForGcState() {
        super("WaitingPerformingGc");
    }
}
