package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class DeviceInfoRequest implements AsyncRequest {
    public final Lazy identifier = kotlin.LazyKt.lazy(LazyStringSupplierA2.INSTANCE);

    public final UserInfoQuery source;

    public DeviceInfoRequest(UserInfoQuery source) {
        this.source = source;
    }

    @Override
    public final String getIdentifier() {
        return (String) identifier.getValue();
    }

    @Override
    public final void execute(RequestParams emitter, RequestContinuation cont) {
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
            result = payload;
        } catch (Throwable ex) {
            result = ResultKt.createFailure(ex);
        }
        ReportWriter.writeSerialized(result, cont);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
