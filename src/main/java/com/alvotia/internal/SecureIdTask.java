package com.alvotia.internal;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class SecureIdTask implements AsyncRequest {
    public final m_2 name = n_2.a(LazyStringSupplier2.INSTANCE);
    public final DisplayInfo displayInfo;

    public SecureIdTask(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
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
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation cb) {
        Object result;
        try {
            u_2.a_2 resultCompanion = u_2.b;
            String displayName = this.displayInfo.getDisplayName();
            result = u_2.b(new NamedCallback((String) this.name.getValue(),
                    displayName,
                    new UnitLambdaAdapter(new DisplayNameAssigner(displayName))));
        } catch (Throwable th) {
            u_2.a_2 resultCompanion2 = u_2.b;
            result = u_2.b(v_2.a(th));
        }
        ReportWriter.writeSerialized(result, cb);
    }
}
