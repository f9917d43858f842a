package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class RemoteConfigFetcher3 implements AsyncRequest {
    public final Lazy endpoint;

    public final SystemInfoReader source;

    public RemoteConfigFetcher3(SystemInfoReader source) {
        this.source = source;
        this.endpoint = LazyKt.lazy(LibraryNameSupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) endpoint.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation continuation) {
        Object callback;
        try {
            Result.Companion resultCompanion = Result.Companion;
            callback = new KeyValueBinder(getIdentifier(), (StringPair2) source.lazyValue.getValue());
            callback = callback;
        } catch (Throwable e) {
            Result.Companion resultCompanion2 = Result.Companion;
            callback = ResultKt.createFailure(e);
        }
        ReportWriter.writeSerialized(callback, continuation);
    }
}
