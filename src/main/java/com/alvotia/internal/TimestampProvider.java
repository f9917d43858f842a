package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class TimestampProvider implements AsyncRequest {

    public final Lazy lazyValue = kotlin.LazyKt.lazy(LazyStringCache.INSTANCE);

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) this.lazyValue.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(RequestParams emitter, RequestContinuation continuation) {
        Object result;
        try {
            // The start uptime is read once and shared by the callback value and the setter, so
            // both carry the same reading.
            Long l = (Long) StartupTimestamps.startUptimeMillis.get();
            String name = (String) this.lazyValue.getValue();
            TimestampSetter2 timestampSetter2 = new TimestampSetter2(l);
            result = new NamedCallback(name, l, new ConsumerAdapter2(timestampSetter2));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        ResultDispatcher.dispatch(result, continuation);
    }
}
