/*
 * Builds a labeled payload of two strings read through MediaDrmReader and delivers it to the
 * continuation synchronously. The first string comes from DeviceUniqueIdReader. The second comes
 * from MediaDrmPropertyReader only when the JSON config in configHolder enables OPTION_KEY;
 * otherwise it stays null.
 */
package com.alvotia.internal;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class AsyncPayloadTask implements AsyncRequest {
    /**
     * The config key read in execute, resolved once from StringTable when the class loads.
     */
    public static final String OPTION_KEY = (String) StringTable.OPTION_KEY_NAME.getValue();

    public final ConfigHolder2 configHolder;
    public final Lazy taskName2 = kotlin.LazyKt.lazy(ApiKeySupplier2.INSTANCE);

    public AsyncPayloadTask(MediaDrmReader reader, ConfigHolder2 configHolder) {
        this.configHolder = configHolder;
    }

    @Override
    public final String getIdentifier() {
        return (String) taskName2.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams emitter, final RequestContinuation continuation) {
        Object any;
        try {
            Result.Companion resultCompanion = Result.Companion;

            // optBoolean returns true when the key is absent, so a config without it still reads
            // the property; only an explicit false leaves the second value null.
            String secondValue = ((JSONObject) configHolder.value.get()).optBoolean(OPTION_KEY, true)
                    ? MediaDrmReader.readDrmString(MediaDrmPropertyReader.INSTANCE)
                    : null;

            any = new LabeledSetter((String) StringTable.LABEL_NAME.getValue(),
                    new StringPair5(MediaDrmReader.readDrmString(DeviceUniqueIdReader.INSTANCE), secondValue));
        } catch (Throwable e) {
            Result.Companion resultCompanion = Result.Companion;
            any = ResultKt.createFailure(e);
        }

        continuation.launchCallback(any);
    }
}
