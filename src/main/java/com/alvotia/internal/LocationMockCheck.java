package com.alvotia.internal;

import android.location.Location;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

/**
 * Reports the value read from a location marked as mock.
 */
public final class LocationMockCheck implements AsyncRequest {
    public final LocationParcelReader locationReader;
    public final m_2 name;

    public LocationMockCheck(LocationParcelReader locationReader) {
        this.locationReader = locationReader;
        name = n_2.a(LocationMockCheckIdentifierSupplier.INSTANCE);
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
    public final void execute(RequestParams params, ResultCallback callback) {
        Object result;
        try {
            u_2.a_2 companion = u_2.b;
            Integer mockResult = null;
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
                Location location = new Location("");
                location.setMock(true);
                mockResult = LocationParcelReader.parseLocationParcel(location);
            }
            NamedCallback data = new NamedCallback((String) name.getValue(), mockResult, new ActionWrapper(new IntFieldSetter2(mockResult)));
            result = u_2.b(data);
        } catch (Throwable th) {
            u_2.a_2 companion = u_2.b;
            result = u_2.b(v_2.a(th));
        }
        ReportWriter.writeSerialized(result, callback);
        j0_2 unit = j0_2.a;
    }
}
