package com.alvotia.internal;

import function.k_2;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class DeviceInfoTask implements AsyncRequest {
    public final InstalledAppScanner collector;
    public final CallbackDispatcher2 executor;
    public final m_2 nameLazy = xc1.n_2.a(ProviderQuebec.INSTANCE);

    @Override
    public final boolean isSupported() {
        return false;
    }

    public DeviceInfoTask(InstalledAppScanner installedAppScanner, CallbackDispatcher2 callbackDispatcher2) {
        this.collector = installedAppScanner;
        this.executor = callbackDispatcher2;
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        this.executor.postOnHandler(() -> deliverResult(requestContinuation, this));
    }

    public static final void deliverResult(k_2 requestContinuation, DeviceInfoTask deviceInfoTask) {
        Object success;
        try {
            u_2.a_2 companion = u_2.b;
            success = u_2.b(new TimestampAttribute((String) deviceInfoTask.nameLazy.getValue(), deviceInfoTask.collector.scan()));
        } catch (Throwable th) {
            u_2.a_2 companion2 = u_2.b;
            success = u_2.b(v_2.a(th));
        }
        requestContinuation.invoke(u_2.a(success));
    }
}
