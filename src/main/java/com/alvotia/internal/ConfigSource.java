package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ConfigSource implements AsyncRequest {

    public final Lazy sourceName;
    public final ReflectedConstants configHolder;

    public ConfigSource(ReflectedConstants configHolder) {
        this.configHolder = configHolder;
        this.sourceName = LazyKt.lazy(CachedStringProviderTwo.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) sourceName.getValue();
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
            ReflectedConstants ctx = configHolder;
            DeviceInfoRecord2 payload = new DeviceInfoRecord2(
                    ctx.primaryKey,
                    ctx.secondaryKey,
                    ctx.tertiaryKey,
                    ctx.quaternaryKey,
                    ctx.fifthKey,
                    ctx.sixthKey,
                    ctx.seventhKey,
                    ctx.eighthKey,
                    ctx.ninthKey,
                    ctx.tenthKey,
                    ctx.eleventhKey);
            response = new KeyValueModifier(
                    (String) sourceName.getValue(),
                    payload);
        } catch (Throwable responseError) {
            Result.Companion companion = Result.Companion;
            response = ResultKt.createFailure(responseError);
        }
        ReportWriter.writeSerialized(response, continuation);
        Unit unit = Unit.INSTANCE;
    }
}
