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
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation cb) {
        Object result;
        try {
            Result.a_2 resultCompanion = Result.b;
            String displayName = this.displayInfo.getDisplayName();
            result = Result.b(new NamedCallback((String) this.name.getValue(),
                    displayName,
                    new UnitLambdaAdapter(new DisplayNameAssigner(displayName))));
        } catch (Throwable th) {
            Result.a_2 resultCompanion2 = Result.b;
            result = Result.b(ResultKt.createFailure(th));
        }
        ReportWriter.writeSerialized(result, cb);
    }
}
