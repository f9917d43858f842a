package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class StatusTask implements AsyncRequest {
    public final NetworkMonitor source;
    public final m_2 nameLazy = xc1.n_2.a(ConfigStringSupplierX.INSTANCE);

    @Override
    public final boolean isSupported() {
        return true;
    }

    public StatusTask(NetworkMonitor networkMonitor) {
        this.source = networkMonitor;
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        Object success;
        try {
            u_2.a_2 companion = u_2.b;
            success = u_2.b(new GniEntry((String) this.nameLazy.getValue(), this.source.getNetworkType()));
        } catch (Throwable th) {
            u_2.a_2 companion2 = u_2.b;
            success = u_2.b(v_2.a(th));
        }
        ReportWriter.writeSerialized(success, requestContinuation);
        j0_2 unit = j0_2.a;
    }
}
