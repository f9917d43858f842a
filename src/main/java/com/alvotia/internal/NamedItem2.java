package com.alvotia.internal;

public abstract class NamedItem2 {
    public final String name;

    static {
        xc1.n_2.a(NamedItemLoader.INSTANCE);
    }

    public NamedItem2(String str) {
        this.name = str;
    }
}
