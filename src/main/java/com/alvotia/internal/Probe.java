package com.alvotia.internal;

import xc1.n_2;

public abstract class Probe {
    static {
        n_2.a(ProbeInitializer.INSTANCE);
    }

    public abstract boolean isEnabled();

    public abstract int getLevel();
}
