package com.alvotia.internal;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class DeviceInfoRequest implements AsyncRequest {
    public final m_2 identifier = xc1.n_2.a(LazyStringSupplierA2.INSTANCE);

    public final UserInfoQuery source;

    public DeviceInfoRequest(UserInfoQuery source) {
        this.source = source;
    }

    @Override
    public final String getIdentifier() {
        return (String) identifier.getValue();
    }

    @Override
    public final void execute(CacheStateEmitter emitter, RequestContinuation cont) {
        Object result;
        try {
            KeyedPayload payload;
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 21, 0, 2)) {
                FlagSet flags = new FlagSet(
                        source.isSystemUser(),
                        source.isQuietModeEnabled(),
                        UserInfoQuery.supportsMultipleUsers(),
                        source.isUserUnlocked(),
                        source.isDemoUser(),
                        source.isManagedProfile(),
                        UserInfoQuery.isHeadlessSystemUser(),
                        source.isUserForeground(),
                        source.isProfile(),
                        source.getUserProfileCount(),
                        source.isAdminUser()
                );
                payload = new KeyedPayload(
                        (String) StringTable.PAYLOAD_KEY.getValue(),
                        flags);
            } else {
                payload = new KeyedPayload(
                        (String) StringTable.PAYLOAD_KEY.getValue(),
                        null);
            }
            result = u_2.b(payload);
        } catch (Throwable ex) {
            result = u_2.b(v_2.a(ex));
        }
        ReportWriter.writeSerialized(result, cont);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
