/*
 * Async request that reports a list from a DeviceSignalBundle, cut to a length taken from the
 * shared config. execute reads the limit and refreshes the bundle's cache when it is stale. It
 * then trims the list and wraps it, with the pair's flag, in a FieldBinderListAndFlag. That
 * binder, or a failure, goes to ReportWriter.writeSerialized.
 */
package com.alvotia.internal;

import java.util.List;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.ranges.RangesKt;

public final class LimitedListTask implements AsyncRequest {
    public static final String LIMIT_NAME = (String) StringTable.listLimitKey.getValue();
    public final ConfigHolder2 config;
    public final DeviceSignalBundle source;
    public final Lazy name;

    public LimitedListTask(ConfigHolder2 config, DeviceSignalBundle source) {
        this.config = config;
        this.source = source;
        name = LazyKt.lazy(StringLookupSupplier2.INSTANCE);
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
    public final void execute(RequestParams params, RequestContinuation callback) {
        Object result;
        try {
            ConfigHolder2 config = this.config;
            String key = LIMIT_NAME;
            // The limit defaults to 5 when missing. Zero or a negative value skips the source and
            // binds null instead of a pair.
            int limit = ((JSONObject) config.value.get()).optInt(key, 5);
            FieldBinderListAndFlag binder;
            if (limit <= 0) {
                binder = new FieldBinderListAndFlag((String) name.getValue(), null);
            } else {
                DeviceSignalBundle source = this.source;
                ListAndFlagPair pair = null;
                try {
                    // New data is loaded and cached only when the cached value is stale, so
                    // repeated calls reuse it.
                    if (source.cache.isStale()) {
                        source.cache.setValue(source.load());
                    }
                    pair = (ListAndFlagPair) source.cache.value;
                } catch (Throwable e) {
                    // A failed refresh is reported as missing data
                }
                List items;
                if (pair != null) {
                    items = pair.getItems();
                } else {
                    items = null;
                }
                // coerceAtMost keeps the end index in range. Limit 5 on 3 items takes indices
                // 0..3, and on 8 items it takes the first 5. subList returns a view backed by the
                // cached list.
                List limited = items != null ? items.subList(0, RangesKt.coerceAtMost(limit, items.size())) : null;
                binder = new FieldBinderListAndFlag((String) name.getValue(),
                        new ListAndFlagPair(limited, pair != null ? pair.getFlag() : null));
            }
            result = binder;
        } catch (Throwable e) {
            // Any error, including a failing config read, becomes a failure Result instead of
            // escaping execute.
            result = ResultKt.createFailure(e);
        }
        ReportWriter.writeSerialized(result, callback);
    }
}
