/*
 * Module that, on initialize, passes each id from a lazily built integer list to
 * JobCanceller.cancelJob with the given context. It reports itself as not active and gives
 * priority 1.
 */
package com.alvotia.internal;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AlarmScheduler implements SdkModule {
    public final Lazy alarmIds = LazyKt.lazy(EmptyIntegerListSupplier.INSTANCE);

    static {
        String tag = (String) StringTable.alarmSchedulerTag.getValue();
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final void initialize(Context context) {
        // The list is built on first access to the lazy field and reused on later initialize
        // calls.
        Iterator iterator = ((List) alarmIds.getValue()).iterator();
        while (iterator.hasNext()) {
            JobCanceller.cancelJob(context, ((Number) iterator.next()).intValue());
        }
    }
}
