package com.alvotia.internal;

import xc1.m_2;
import xc1.n_2;

public abstract class SequencedTask
{
    public static final m_2 sharedScope;
    public final int priority;
    
    static {
        sharedScope = n_2.a(SensorCheckList.INSTANCE);
    }
    
    public SequencedTask(final int priority) {
        this.priority = priority;
    }
}
