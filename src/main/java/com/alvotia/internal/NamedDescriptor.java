/*
 * Base for descriptors that hold a name and a description. A class-wide lazy defaultName is built
 * from EventTypeListSupplierKt's supplier on first read.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class NamedDescriptor
{
    public static final Lazy defaultName;
    public final String description;
    public final String name;
    
    static {
        defaultName = LazyKt.lazy(EventTypeListSupplierKt.getEventTypeListSupplier());
    }
    
    public NamedDescriptor(final String name, final String description) {
        this.name = name;
        this.description = description;
    }
}
