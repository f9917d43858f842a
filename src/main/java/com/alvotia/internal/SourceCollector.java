/*
 * Reports the supplied FeatureFlags under a lazily computed name as a NamedRecordMutation. execute
 * builds that object inside a Kotlin Result, so a Throwable becomes a failure value. Whichever
 * result is produced goes to ReportWriter.writeSerialized with the continuation.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SourceCollector implements AsyncRequest {
    public final FeatureFlags source;
    public final Lazy valueLazy;

    public SourceCollector(FeatureFlags source) {
        super();
        this.source = source;
        this.valueLazy = LazyKt.lazy(SourceNameSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.valueLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        // Reports support unconditionally, regardless of the payload or the flags held.
        return true;
    }

    @Override
    public final void execute(RequestParams payload, RequestContinuation callback) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // Uses the same lazy value as getIdentifier, so the record name always matches the
            // identifier.
            result = new NamedRecordMutation((String) this.valueLazy.getValue(), this.source);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        ReportWriter.writeSerialized(result, callback);
        Unit unit = Unit.INSTANCE;
    }
}
