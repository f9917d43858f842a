package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

public final class ReportSender {

    public final HttpPoster collector;
    public final SessionSnapshotter sessionProvider;
    public static final String apiKey = (String) StringTable.API_KEY.getValue();

    public ReportSender(
            DeviceParamsBuilder feInfo,
            ConfigDescriptor sink,
            FeatureFlagListener ips,
            NetworkTimeClock telemetryDataSink,
            SessionSnapshotter sessionProvider) {
        this.sessionProvider = sessionProvider;
        collector = new HttpPoster(
                apiKey,
                new JsonStringMapper((Function1) EventJsonSerializer2.INSTANCE),
                new ByteArrayTransformer(JsonRecordParser2.INSTANCE),
                ips,
                telemetryDataSink,
                sink,
                feInfo,
                72
        );
    }

    public final void sendReport(DeviceResult report, ResponseHandler onSuccess, ScopedCallback onError) {
        long duration = report != null ? report.getDurationMillis() : 0L;
        SessionInfo2 sessionInfo = sessionProvider.snapshot();
        ProfileSnapshot collectionData = new ProfileSnapshot(
                duration,
                sessionInfo.getSessionId(),
                sessionInfo.getName(),
                sessionInfo.getVersion(),
                sessionInfo.getModel(),
                sessionInfo.getManufacturer(),
                sessionInfo.getPlatform(),
                String.valueOf(sessionInfo.getCode()),
                sessionInfo.getLabel(),
                sessionInfo.getTimestamp(),
                sessionInfo.getExtra()
        );

        collector.post(
                collectionData,
                false,
                null,
                result -> invokeCallback(onSuccess, (TimedRecord3) result),
                error -> invokeCallback(onError, error)
        );
    }

    public static final void invokeCallback(Function1 callback, TimedRecord3 result) {
        callback.invoke(result);
    }

    public static final void invokeCallback(Function1 callback, SdkException error) {
        callback.invoke(error);
    }

}
