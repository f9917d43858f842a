package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder2 {
    public static final Lazy cachedValue = LazyKt.lazy(Tasks.instance);

    /**
     * The flag FeatureFlagTask reports, read once a process: whether Play services' task library is present (read
     * from its name, in the form of PackageChecker2's class probes).
     */
    public static final class Tasks implements kotlin.jvm.functions.Function0 {
        public static final Tasks instance = new Tasks();

        @Override
        public final Object invoke() {
            try {
                Class.forName("com.google.android.gms.tasks.Tasks");
                return Boolean.TRUE;
            } catch (Throwable e) {
                return Boolean.FALSE;
            }
        }
    }
}
