package com.alvotia.internal;

import android.os.SystemClock;

public final class UptimeTimer {
    public final long startUptimeMillis;

    public UptimeTimer(NetworkTimeClock clock) {
        this.startUptimeMillis = SystemClock.uptimeMillis();
    }
}
