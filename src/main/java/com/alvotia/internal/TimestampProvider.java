package com.alvotia.internal;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class TimestampProvider implements AsyncRequest {

    public final m_2 lazyValue = xc1.n_2.a(LazyStringCache.INSTANCE);

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) this.lazyValue.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(CacheStateEmitter emitter, RequestContinuation continuation) {
        Object result;
        try {
            // The start uptime is read once and shared by the callback value and the setter, so
            // both carry the same reading.
            Long l = (Long) StartupTimestamps.startUptimeMillis.get();
            String name = (String) this.lazyValue.getValue();
            TimestampSetter2 timestampSetter2 = new TimestampSetter2(l);
            result = u_2.b(new NamedCallback(name, l, new ConsumerAdapter2(timestampSetter2)));
        } catch (Throwable th) {
            result = u_2.b(v_2.a(th));
        }
        ResultDispatcher.dispatch(result, continuation);
    }
}
