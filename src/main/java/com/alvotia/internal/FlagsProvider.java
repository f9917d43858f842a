/*
 * Singleton Probe that is always enabled; its level is ReadBufferConfig's level OR-ed with 4103.
 */
package com.alvotia.internal;

public final class FlagsProvider extends Probe {
    public static final FlagsProvider instance = new FlagsProvider();

    @Override
    public final int getLevel()
    {
        return ReadBufferConfig.INSTANCE.getLevel() | 4103;
    }

    @Override
    public final boolean isEnabled()
    {
        return true;
    }
}
