package com.alvotia.internal;

import kotlin.LazyKt;

public abstract class TaggedBase
{
    public final String tag;

    static
    {
        LazyKt.lazy(DefaultEntriesSupplier.INSTANCE);
    }

    public TaggedBase(String tag)
    {
        this.tag = tag;
    }
}
