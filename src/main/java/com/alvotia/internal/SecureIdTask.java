/*
 * Reports the display name from DisplayInfo under the task's lazily resolved name, together with
 * an adapter wrapping a TextAssigner built from the same value. A throwable while reading the name
 * or building the result becomes a Kotlin failure result. Either way, the outcome goes to
 * ReportWriter.writeSerialized.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class SecureIdTask implements AsyncRequest {
    public final Lazy name = LazyKt.lazy(LazyStringSupplier2.INSTANCE);
    public final DisplayInfo displayInfo;

    public SecureIdTask(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation cb) {
        Object result;
        try {
            Result.Companion resultCompanion = Result.Companion;
            // The name is read once, so the reported value and the one given to TextAssigner are
            // the same string.
            String displayName = this.displayInfo.getDisplayName();
            result = new NamedCallback((String) this.name.getValue(),
                    displayName,
                    new UnitLambdaAdapter(new TextAssigner(displayName)));
        } catch (Throwable th) {
            Result.Companion resultCompanion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(result, cb);
    }
}
