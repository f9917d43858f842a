/*
 * AsyncRequest that reports two Boolean flags from DeviceSettings under its lazily resolved
 * identifier. It runs only while its FeatureFlag is enabled. When the flag is disabled, it fails
 * the callback directly with CollectionDisabledException and never reads the settings. Otherwise
 * the flag pair, or any exception thrown while reading it, goes through
 * ReportWriter.writeSerialized.
 */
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
        // The enabled check comes first so that a disabled request touches no settings. This
        // failure skips ReportWriter and is sent straight to launchCallback.
        if (!config.isEnabled()) {
            Result.Companion resultCompanion = Result.Companion;
            final String value = (String) name.getValue();
            callback.launchCallback(ResultKt.createFailure(new CollectionDisabledException(value)));
            Unit unit = Unit.INSTANCE;
            return;
        }
        Object result;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final String value2 = (String) name.getValue();
            final DeviceSettings source = this.source;
            final Boolean primaryFlag = source.getPrimaryFlag();
            final Boolean secondaryFlag = source.getSecondaryFlag();
            // Either flag may be null; BooleanPair2 receives them as they are, in
            // primary-then-secondary order.
            final BooleanPair2 p3 = new BooleanPair2(primaryFlag, secondaryFlag);
            result = new KeyedValueHolder(value2, p3);
        } catch (Throwable t) {
            final Result.Companion resultCompanion = Result.Companion;
            // An exception from the settings getters becomes a failure result instead of escaping
            // execute.
            result = ResultKt.createFailure(t);
        }
        ReportWriter.writeSerialized(result, callback);
        Unit unit = Unit.INSTANCE;
    }
}
