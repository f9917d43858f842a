package com.alvotia.internal;

import android.location.Location;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class MockLocationCheck implements AsyncRequest {
    public final m_2 tagLazy;
    public final LocationParcelReader source;

    public MockLocationCheck(LocationParcelReader reader) {
        this.source = reader;
        this.tagLazy = xc1.n_2.a(StringTableThunk6.INSTANCE);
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
    public final void execute(CacheStateEmitter params, RequestContinuation continuation) {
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
            result = u_2.b(new NamedCallback(identifier, details, new UnitLambdaAdapter(assigner)));
        } catch (Throwable t) {
            result = u_2.b(v_2.a(t));
        }
        ReportWriter.writeSerialized(result, continuation);
    }
}
