package com.alvotia.internal;

import android.os.Build;
import android.os.SystemClock;

public final class NetworkTimeClock {
    /** Time since boot, as the SDK's stored start times read it (SystemClock.elapsedRealtime). */
    public final long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    /** Wall-clock time, as ErrorReporter stamps its reports. */
    public final long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Long getNetworkTimeMillis() {
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                return Long.valueOf(SystemClock.currentNetworkTimeClock().millis());
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }
}
