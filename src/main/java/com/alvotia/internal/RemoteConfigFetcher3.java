package com.alvotia.internal;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class RemoteConfigFetcher3 implements AsyncRequest {
    public final m_2 endpoint;

    public final SystemInfoReader source;

    public RemoteConfigFetcher3(SystemInfoReader source) {
        this.source = source;
        this.endpoint = n_2.a(LibraryNameSupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) endpoint.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation continuation) {
        Object callback;
        try {
            u_2.a_2 resultCompanion = u_2.b;
            callback = new KeyValueBinder(getIdentifier(), (StringPair2) source.entry.getValue());
            callback = u_2.b(callback);
        } catch (Throwable e) {
            u_2.a_2 resultCompanion2 = u_2.b;
            callback = u_2.b(v_2.a(e));
        }
        ReportWriter.writeSerialized(callback, continuation);
    }
}
