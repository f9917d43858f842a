/*
 * Collects changed entries from ChangedEntryCollector and delivers them synchronously as a
 * NamedItemsSetter under the task's lazily computed name. If collecting throws, the continuation
 * receives a failure result instead.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class ResultTask implements AsyncRequest {
    public final ChangedEntryCollector sourceHolder;
    public final Lazy taskName = kotlin.LazyKt.lazy(ChangedEntriesNameSupplier.INSTANCE);

    public ResultTask(ChangedEntryCollector sourceHolder) {
        this.sourceHolder = sourceHolder;
    }

    @Override
    public final String getIdentifier() {
        return (String) taskName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams writer, final RequestContinuation continuation) {
        Object any;
        try {
            Result.Companion resultCompanion = Result.Companion;
            // collectChanges runs inside the try, so any throwable from it becomes a failure
            // result rather than escaping execute.
            any = new NamedItemsSetter((String) taskName.getValue(), sourceHolder.collectChanges());
        } catch (Throwable e) {
            Result.Companion resultCompanion = Result.Companion;
            any = ResultKt.createFailure(e);
        }

        continuation.launchCallback(any);
    }
}
