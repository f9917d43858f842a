package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class DeviceInfoSource implements AsyncRequest {

    public final m_2 sourceName = n_2.a(LazyStringSupplierF2.instance);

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
            final u_2.a_2 rc = u_2.b;
            final QuadKey value = new QuadKey(SdkVersions.manufacturer, SdkVersions.model, SdkVersions.osName, String.valueOf(SdkVersions.sdkInt));
            result = u_2.b(new ValueSetterEntry((String) sourceName.getValue(), value));
        } catch (Throwable t) {
            final u_2.a_2 rc2 = u_2.b;
            result = u_2.b(v_2.a(t));
        }
        ReportWriter.writeSerialized(result, callback);
        j0_2 unit = j0_2.a;
    }
}
