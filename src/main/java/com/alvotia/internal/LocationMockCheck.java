/*
 * Implements an AsyncRequest that, when SdkVersions.sdkInRange passes, builds a Location flagged
 * as mock, parses it through LocationParcelReader and reports the integer it returns. The
 * identifier comes from a lazily computed name, which is also used as the name of the reported
 * NamedCallback. execute catches any Throwable and turns it into a failure Result, then passes
 * either outcome to ReportWriter.writeSerialized.
 */
package com.alvotia.internal;

import android.location.Location;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Reports the value read from a location marked as mock.
 */
public final class LocationMockCheck implements AsyncRequest {
    public final LocationParcelReader locationReader;
    public final Lazy name;

    public LocationMockCheck(LocationParcelReader locationReader) {
        this.locationReader = locationReader;
        name = LazyKt.lazy(LocationMockCheckIdentifierSupplier.INSTANCE);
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
    public final void execute(RequestParams params, RequestContinuation callback) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            Integer mockResult = null;
            // When the version check fails, mockResult stays null, and the callback is still built
            // and reported with a null value rather than skipped.
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
                Location location = new Location("");
                location.setMock(true);
                mockResult = LocationParcelReader.parseLocationParcel(location);
            }
            NamedCallback data = new NamedCallback((String) name.getValue(), mockResult, new ActionWrapper(new IntFieldSetter2(mockResult)));
            result = data;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(result, callback);
        Unit unit = Unit.INSTANCE;
    }
}
