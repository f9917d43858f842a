package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class StringResultTask implements AsyncRequest {
    public final KeyStoreHelper sourceHolder;
    public final Lazy taskName = kotlin.LazyKt.lazy(CertificateNameSupplier.instance);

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
    public final void execute(CacheStateEmitter emitter, final RequestContinuation continuation) {
        try {
            Result.a_2 resultCompanion = Result.b;
            try {
                String certValue = sourceHolder.getCertificateValue();
                Object any = Result.b(new ErrorSetter(
                        (String) taskName.getValue(),
                        new OptionalStringPair(certValue, null, 2)));
                continuation.launchCallback(Result.a(any).j());
                Unit result = Unit.INSTANCE;
            } catch (Throwable e) {
                if (e instanceof Exception) {
                    String errorMsg = ExceptionCauseFormatter.formatCauses(e);
                    Result.a_2 resultCompanion2 = Result.b;
                    Object any = Result.b(new ErrorSetter(
                            (String) taskName.getValue(),
                            new OptionalStringPair(null, errorMsg, 1)));
                    continuation.launchCallback(Result.a(any).j());
                    Unit result2 = Unit.INSTANCE;
                } else {
                    Result.a_2 resultCompanion2 = Result.b;
                    continuation.launchCallback(Result.a(Result.b(ResultKt.createFailure(e))).j());
                    Unit result3 = Unit.INSTANCE;
                }
            }

            Result.b(Unit.INSTANCE);
        } catch (Throwable throwable) {
            Result.a_2 resultCompanion = Result.b;
            Result.b(ResultKt.createFailure(throwable));
        }
    }
}
