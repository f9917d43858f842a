package com.alvotia.internal;

import android.location.Location;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class MockLocationCheck implements AsyncRequest {
    public final Lazy tagLazy;
    public final LocationParcelReader source;

    public MockLocationCheck(LocationParcelReader reader) {
        this.source = reader;
        this.tagLazy = kotlin.LazyKt.lazy(StringTableThunk6.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.tagLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object result;
        try {
            String details;
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
                Location location = new Location("");
                location.setMock(true);
                details = location.toString();
            } else {
                details = null;
            }
            String identifier = (String) this.tagLazy.getValue();
            ValueAssigner assigner = new ValueAssigner(details);
            result = new NamedCallback(identifier, details, new UnitLambdaAdapter(assigner));
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        ReportWriter.writeSerialized(result, continuation);
    }
}
