/*
 * Async request that reads a stored integer counter, resets it to zero and reports the old value.
 * The read and the reset run under a lock on PersistedStateLoader.INSTANCE. The old value is
 * wrapped in a NamedCallback together with an ActionWrapper around an IntFieldSetter.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class SequenceCounterTask implements AsyncRequest {
    public final Lazy name = LazyKt.lazy(CounterNameSupplier.INSTANCE);

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        Object result;
        try {
            int counterValue;
            // Reads the stored counter and resets it in one step
            synchronized (PersistedStateLoader.INSTANCE) {
                FileBackedCache store = ServiceLocator.eventSender;
                String key = PersistedStateLoader.storeName;
                Integer stored = store.getInt(key);
                if (stored != null) {
                    counterValue = stored;
                } else {
                    // A counter that was never stored reports 0.
                    counterValue = 0;
                }
                // The counter is reset even when none was stored, so a call right after this one
                // reports 0.
                store.putValue(key, Integer.valueOf(0));
            }
            String value = (String) name.getValue();
            Integer boxedValue = counterValue;
            IntFieldSetter setter = new IntFieldSetter(counterValue);
            result = new NamedCallback(value, boxedValue, new ActionWrapper(setter));
        } catch (Throwable e) {
            // Any error, including one from the store, reaches the callback as a failure Result.
            result = ResultKt.createFailure(e);
        }
        callback.launchCallback(result);
    }
}
