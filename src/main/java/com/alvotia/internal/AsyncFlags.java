/*
 * Probe singleton that always reports itself enabled, with ReadBufferConfig's level plus bits
 * 0x1080 set as its level.
 */
package com.alvotia.internal;

public final class AsyncFlags extends Probe {
    public static final AsyncFlags instance = new AsyncFlags();

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final int getLevel() {
        return ReadBufferConfig.INSTANCE.getLevel() | 0x1080;
    }
}
