/*
 * A sealed base that stores the tag passed in and permits only DefaultNamedTask and ProviderTypeB
 * as subclasses.
 */
package com.alvotia.internal;

import kotlin.LazyKt;

public abstract sealed class TaggedBase permits DefaultNamedTask, ProviderTypeB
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
