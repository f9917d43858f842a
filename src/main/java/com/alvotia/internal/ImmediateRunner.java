/*
 * Singleton Probe that always reports itself enabled, with level 1.
 */
package com.alvotia.internal;

public final class ImmediateRunner extends Probe {
    public static final ImmediateRunner INSTANCE = new ImmediateRunner();

    @Override
    public final boolean isEnabled() { return true; }

    @Override
    public final int getLevel() { return 1; }
}
