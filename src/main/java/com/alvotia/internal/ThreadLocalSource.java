package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ThreadLocalSource implements AsyncRequest {

    public final Lazy nameLazy = LazyKt.lazy(StringConstantSupplier.INSTANCE);

    @Override
    public final String getIdentifier() {
        return (String) nameLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object response;
        try {
            Result.Companion companion = Result.Companion;
            Long startupTs = (Long) StartupTimestamps.startWallClockMillis.get();
            String identifier = (String) nameLazy.getValue();
            TimestampSetter timestampSetter = new TimestampSetter(startupTs);
            response = new NamedCallback(identifier, startupTs,
                    new ConsumerAdapter2(timestampSetter));
        } catch (Throwable responseError) {
            Result.Companion companion = Result.Companion;
            response = ResultKt.createFailure(responseError);
        }
        ReportWriter.writeSerialized(response, continuation);
        Unit unit = Unit.INSTANCE;
    }
}
