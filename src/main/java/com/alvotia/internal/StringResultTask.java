/*
 * Reads a certificate value from KeyStoreHelper and reports it through the continuation as an
 * ErrorSetter, whose pair holds either the value or an error message. An Exception from the read
 * is formatted by ExceptionCauseFormatter into the second half of the pair, so a report still goes
 * out. Other throwables, such as Errors, are delivered as a failure result instead.
 */
package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class StringResultTask implements AsyncRequest {
    public final KeyStoreHelper sourceHolder;
    public final Lazy taskName = kotlin.LazyKt.lazy(CertificateNameSupplier.INSTANCE);

    public StringResultTask(KeyStoreHelper sourceHolder) {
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
    public final void execute(RequestParams emitter, final RequestContinuation continuation) {
        try {
            Result.Companion resultCompanion = Result.Companion;
            // Each branch of this inner try calls launchCallback once.
            try {
                // On success the pair is (value, null), so applying it clears errorValue.
                String certValue = sourceHolder.getCertificateValue();
                Object any = new ErrorSetter(
                        (String) taskName.getValue(),
                        new OptionalStringPair(certValue, null));
                continuation.launchCallback(any);
                Unit result = Unit.INSTANCE;
            } catch (Throwable e) {
                // Only Exception subclasses become a message; Errors take the failure branch
                // below.
                if (e instanceof Exception) {
                    String errorMsg = ExceptionCauseFormatter.formatCauses(e);
                    Result.Companion resultCompanion2 = Result.Companion;
                    Object any = new ErrorSetter(
                            (String) taskName.getValue(),
                            new OptionalStringPair(null, errorMsg));
                    continuation.launchCallback(any);
                    Unit result2 = Unit.INSTANCE;
                } else {
                    Result.Companion resultCompanion2 = Result.Companion;
                    continuation.launchCallback(ResultKt.createFailure(e));
                    Unit result3 = Unit.INSTANCE;
                }
            }

            Unit unit = Unit.INSTANCE;
        } catch (Throwable throwable) {
            Result.Companion resultCompanion = Result.Companion;
            ResultKt.createFailure(throwable);
        }
    }
}
