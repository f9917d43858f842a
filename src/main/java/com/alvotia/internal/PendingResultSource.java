package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class PendingResultSource implements AsyncRequest {

    public final m_2                             name;
    public final AtomicReference<SettingsBundle> pendingRequest;

    public PendingResultSource() {
        name = n_2.a(ConstantStringSupplierA.INSTANCE);
        pendingRequest = new AtomicReference<SettingsBundle>();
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
        final SettingsBundle settingsBundle = pendingRequest.get();
        if (settingsBundle != null) {
            final u_2.a_2 resultCompanion = u_2.b;
            callback.launchCallback(u_2.a(u_2.b(new StateSetter((String)name.getValue(), settingsBundle))).j());
            j0_2 unit = j0_2.a;
        }
        else {
            final u_2.a_2 resultCompanion2 = u_2.b;
            callback.launchCallback(u_2.a(u_2.b(v_2.a(new NoNewDataException((String) name.getValue())))).j());
            j0_2 unit2 = j0_2.a;
        }
        pendingRequest.set(null);
    }
}
