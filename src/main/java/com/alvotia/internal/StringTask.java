/*
 * Reads the manufacturer id from DisplayInfo and wraps it, under the task's lazily computed name,
 * in a NamedCallback whose action assigns it through ValueAssigner2. That callback, or a failure
 * result on any throwable, is passed with the continuation to ReportWriter.writeSerialized.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class StringTask implements AsyncRequest {
    public final DisplayInfo sourceHolder;
    public final Lazy taskName = kotlin.LazyKt.lazy(ManufacturerIdNameSupplier.INSTANCE);

    public StringTask(DisplayInfo sourceHolder) {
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
            // The value is read once, so the reported value and the assigned value always match.
            String secondValue = sourceHolder.getManufacturerId();
            any = new NamedCallback(
                    (String) taskName.getValue(),
                    secondValue,
                    new UnitLambdaAdapter(new ValueAssigner2(secondValue)));
        } catch (Throwable e) {
            Result.Companion resultCompanion = Result.Companion;
            any = ResultKt.createFailure(e);
        }

        ReportWriter.writeSerialized(any, continuation);
    }
}
