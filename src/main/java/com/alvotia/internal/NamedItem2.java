package com.alvotia.internal;

public abstract class NamedItem2 {
    public final String name;

    static {
        kotlin.LazyKt.lazy(NamedItemLoader.INSTANCE);
    }

    public NamedItem2(String str) {
        this.name = str;
    }
}
