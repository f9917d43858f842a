package com.alvotia.internal;

public final class DefaultFlags extends Probe {

    public static final DefaultFlags instance = new DefaultFlags();

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int getLevel() {
        return 4224;
    }
}
