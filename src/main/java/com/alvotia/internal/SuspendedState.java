package com.alvotia.internal;

/**
 * Shared marker for the suspended state, labelled "Suspended".
 */
public final class SuspendedState extends NamedType
{
    public static final SuspendedState INSTANCE = new SuspendedState();

    public SuspendedState() {
        super("Suspended");
    }
}
