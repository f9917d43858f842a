package com.alvotia.internal;

import org.json.JSONObject;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class AsyncPayloadTask implements AsyncRequest {
    public static final String OPTION_KEY = (String) StringTable.OPTION_KEY_NAME.getValue();

    public final ConfigHolder2 configHolder;
    public final m_2 taskName2 = xc1.n_2.a(ApiKeySupplier2.INSTANCE);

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
    public final void execute(CacheStateEmitter emitter, final RequestContinuation continuation) {
        Object any;
        try {
            u_2.a_2 resultCompanion = u_2.b;

            String secondValue = ((JSONObject) configHolder.value.get()).optBoolean(OPTION_KEY, true)
                    ? MediaDrmReader.readDrmString(MediaDrmPropertyReader.INSTANCE)
                    : null;

            any = u_2.b(new LabeledSetter((String) StringTable.LABEL_NAME.getValue(),
                    new StringPair5(MediaDrmReader.readDrmString(DeviceUniqueIdReader.DEVICE_UNIQUE_ID_PROPERTY), secondValue)));
        } catch (Throwable e) {
            u_2.a_2 resultCompanion = u_2.b;
            any = u_2.b(v_2.a(e));
        }

        ResultLauncher.serializeAndLaunch(any, continuation);
    }
}
