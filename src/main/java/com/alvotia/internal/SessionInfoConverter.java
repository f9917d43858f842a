package com.alvotia.internal;

public final class SessionInfoConverter implements Transformer<ServiceConfig, SessionInfo> {
    public static SessionInfo convert(ServiceConfig input) {
        return new SessionInfo(
                input.startTime,
                input.endTime,
                input.interval,
                input.className,
                input.processName,
                input.packageName,
                null,
                input.label,
                input.action
        );
    }


    @Override
    public SessionInfo transform(ServiceConfig input) {
        return convert(input);
    }
}
