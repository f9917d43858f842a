/*
 * Base for tasks that carry an integer priority. All subclasses share one lazily created
 * sharedScope, built from SensorCheckList.INSTANCE.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SequencedTask
{
    public static final Lazy sharedScope;
    public final int priority;
    
    static {
        sharedScope = LazyKt.lazy(SensorCheckList.INSTANCE);
    }
    
    public SequencedTask(final int priority) {
        this.priority = priority;
    }
}
