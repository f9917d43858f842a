/*
 * Single shared NamedType named by the literal "WaitingForGcToComplete".
 */
package com.alvotia.internal;

public final class GcWaitingState extends NamedType
{
    public static final GcWaitingState INSTANCE;
    
    static {
        INSTANCE = new GcWaitingState();
    }
    
    public GcWaitingState() {
        super("WaitingForGcToComplete");
    }
}
