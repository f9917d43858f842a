package com.alvotia.internal;

import xc1.LazyKt;

public abstract class TaggedBase
{
    public final String tag;

    static
    {
        LazyKt.a(DefaultEntriesSupplier.INSTANCE);
    }

    public TaggedBase(String tag)
    {
        this.tag = tag;
    }
}
