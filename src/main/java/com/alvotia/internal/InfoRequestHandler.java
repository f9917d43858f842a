package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class InfoRequestHandler implements AsyncRequest {

    public final DeviceSettings source;
    public final FeatureFlag      config;
    public final Lazy              name;

    public InfoRequestHandler(final DeviceSettings source, final FeatureFlag config) {
        this.source = source;
        this.config = config;
        name = LazyKt.lazy(ConfigStringSupplierBM.INSTANCE);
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
    public final void execute(final RequestParams params, final RequestContinuation callback) {
        if (!config.isEnabled()) {
            Result.a_2 resultCompanion = Result.b;
            final String value = (String) name.getValue();
            callback.launchCallback(Result.a(Result.b(ResultKt.createFailure(new CollectionDisabledException(value)))).j());
            Unit unit = Unit.INSTANCE;
            return;
        }
        Object result;
        try {
            final Result.a_2 resultCompanion = Result.b;
            final String value2 = (String) name.getValue();
            final DeviceSettings source = this.source;
            final Boolean primaryFlag = source.getPrimaryFlag();
            final Boolean secondaryFlag = source.getSecondaryFlag();
            final BooleanPair2 p3 = new BooleanPair2(primaryFlag, secondaryFlag);
            result = Result.b(new KeyedValueHolder(value2, p3));
        } catch (Throwable t) {
            final Result.a_2 resultCompanion = Result.b;
            result = Result.b(ResultKt.createFailure(t));
        }
        ReportWriter.writeSerialized(result, callback);
        Unit unit = Unit.INSTANCE;
    }
}
