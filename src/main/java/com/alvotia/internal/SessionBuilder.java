package com.alvotia.internal;

import java.util.List;

public final class SessionBuilder {
    public String deviceTag;
    public String deviceName;
    public Long updatedAt;
    public Long createdAt;
    public String sessionName;
    public String sessionTag;
    public String sessionRef;
    public List entries;
    public Long startTime;
    public Long endTime;
    public Long expiresAt;
    public Long elapsedTime;
    public Long durationMs;
    public Long timeoutMs;

    /**
     * Unset fields pass through as null. The constructor order differs from the field order,
     * beginning with startTime and endTime.
     */
    public final SessionRecord5 build() {
        return new SessionRecord5(this.startTime, this.endTime, this.sessionName, this.sessionTag, this.sessionRef, this.deviceTag, this.deviceName, this.updatedAt, this.createdAt, this.expiresAt, this.entries, this.elapsedTime, this.durationMs, this.timeoutMs);
    }
}
