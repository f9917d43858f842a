/*
 * Records, once per process, how long the process had been running and the wall-clock time.
 */
package com.alvotia.internal;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

public abstract class StartupTimestamps {
    public static final AtomicReference startUptimeMillis = new AtomicReference(null);
    public static final AtomicReference startWallClockMillis = new AtomicReference(null);

    public static void recordStartTimes() {
        // compareAndSet from null means only the first call stores values; for example, uptime
        // 5000 ms with start uptime 1200 ms stores 3800.
        startUptimeMillis.compareAndSet(null, SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis());
        startWallClockMillis.compareAndSet(null, System.currentTimeMillis());
    }
}
