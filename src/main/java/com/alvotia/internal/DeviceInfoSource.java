/*
 * AsyncRequest that reports basic device identity: manufacturer, model, OS name and SDK level. The
 * four values are packed into a QuadKey and tagged with the source's lazily resolved identifier.
 * It is always supported and ignores the request parameters.
 */
package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class DeviceInfoSource implements AsyncRequest {

    public final Lazy sourceName = LazyKt.lazy(LazyStringSupplierF2.INSTANCE);

    @Override
    public final String getIdentifier() {
        return (String) sourceName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(final RequestParams params, final RequestContinuation callback) {
        Object result;
        try {
            final Result.Companion rc = Result.Companion;
            // The SDK level is stored as text so that all four QuadKey parts are strings.
            final QuadKey value = new QuadKey(SdkVersions.manufacturer, SdkVersions.model, SdkVersions.osName, String.valueOf(SdkVersions.sdkInt));
            result = new ValueSetterEntry((String) sourceName.getValue(), value);
        } catch (Throwable t) {
            final Result.Companion rc2 = Result.Companion;
            result = ResultKt.createFailure(t);
        }
        // The value entry, or a failure if building it threw, goes to ReportWriter.writeSerialized
        // together with the callback.
        ReportWriter.writeSerialized(result, callback);
        Unit unit = Unit.INSTANCE;
    }
}
