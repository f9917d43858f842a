package com.alvotia.internal;

import android.os.SystemClock;

import java.util.TimeZone;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class ClockSnapshotTask implements AsyncRequest {

    public final m_2 name = n_2.a(ClockSnapshotNameSupplier.INSTANCE);

    public ClockSnapshotTask(NetworkTimeClock networkTimeClock) {}

    @Override
    public final String getIdentifier() {
        return (String) this.name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        Object result;
        try {
            u_2.a_2 resultCompanion = u_2.b;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long currentTimeMillis = System.currentTimeMillis();
            long networkTimeMillis = NetworkTimeClock.getNetworkTimeMillis();
            TimeZone timeZone = TimeZone.getDefault();
            result = u_2.b(new ClockSnapshotResult((String) this.name.getValue(), new SessionRecord(elapsedRealtime, currentTimeMillis, networkTimeMillis, timeZone.getID())));
        } catch (Throwable th) {
            u_2.a_2 resultCompanion2 = u_2.b;
            result = u_2.b(v_2.a(th));
        }
        ReportWriter.writeSerialized(result, requestContinuation);
    }
}
