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
                new JsonStringMapper(JsonSerializer.INSTANCE),
                new ByteArrayTransformer(BytesSerializer.INSTANCE),
                ips,
                telemetryDataSink,
                sink,
                feInfo,
                72
        );
    }

    public final void sendReport(DeviceResult report, ResponseHandler onSuccess, ScopedCallback onError) {
        long duration = report != null ? report.durationMillis : 0L;
        SessionInfo2 sessionInfo = sessionProvider.snapshot();
        ProfileSnapshot collectionData = new ProfileSnapshot(
                duration,
                sessionInfo.sessionId,
                sessionInfo.name,
                sessionInfo.version,
                sessionInfo.model,
                sessionInfo.manufacturer,
                sessionInfo.platform,
                String.valueOf(sessionInfo.code),
                sessionInfo.label,
                sessionInfo.timestamp,
                sessionInfo.extra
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
