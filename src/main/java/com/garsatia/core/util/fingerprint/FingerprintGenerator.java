/*
 * Declares a suspending fingerprint builder bounded by a timeout in milliseconds. A static bridge
 * supplies the default timeout, and DEFAULT points at the companion singleton.
 */
package com.garsatia.core.util.fingerprint;

import android.content.pm.PackageManager;

import kotlin.coroutines.Continuation;

import com.garsatia.core.model.Fingerprint;

public interface FingerprintGenerator {
    Companion DEFAULT = Companion.INSTANCE;

    Object generateFingerprint(long timeoutMillis, Continuation<? super Fingerprint> continuation) throws PackageManager.NameNotFoundException;

    static Object generateFingerprint$default(FingerprintGenerator fingerprintGenerator, long timeoutMillis, Continuation continuation, int mask, Object handler) throws PackageManager.NameNotFoundException {
        // A non-null handler marks a super call with default arguments, which is refused.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: generateFingerprint");
        }
        // Bit 0 marks the timeout as omitted. Mask 1 replaces any passed value with 1500 ms, and
        // mask 0 forwards it unchanged.
        if ((mask & 1) != 0) {
            timeoutMillis = 1500;
        }
        return fingerprintGenerator.generateFingerprint(timeoutMillis, continuation);
    }

    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
