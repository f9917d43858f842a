/*
 * A shared NamedType instance whose name is the string Sleeping.
 */
package com.alvotia.internal;

public final class SleepingState extends NamedType
{
    public static final SleepingState INSTANCE = new SleepingState();

    public SleepingState()
    {
        super("Sleeping");
    }
}
