/*
 * A shared Probe that always reports itself disabled, with level zero.
 */
package com.alvotia.internal;

public final class DisabledState extends Probe
{
    public static final DisabledState INSTANCE = new DisabledState();

    @Override
    public boolean isEnabled()
    {
        return false;
    }

    @Override
    public int getLevel()
    {
        return 0;
    }
}
