package com.alvotia.internal;

public final class DefaultFlags extends QueryFlags {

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
