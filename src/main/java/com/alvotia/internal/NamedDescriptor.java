package com.alvotia.internal;

import xc1.m_2;
import xc1.n_2;

public abstract class NamedDescriptor
{
    public static final m_2 defaultName;
    public final String description;
    public final String name;
    
    static {
        defaultName = n_2.a(EventTypeListSupplier.INSTANCE);
    }
    
    public NamedDescriptor(final String name, final String description) {
        this.name = name;
        this.description = description;
    }
}
