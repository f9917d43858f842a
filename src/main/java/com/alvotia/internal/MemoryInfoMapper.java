/*
 * Transformer that maps ActivityManager.MemoryInfo to a LongPair3 of total memory and, where the
 * SDK check passes, advertised memory.
 */
package com.alvotia.internal;

import android.app.ActivityManager;

public final class MemoryInfoMapper implements Transformer {
    @Override
    public final Object transform(Object input) {
        return map((ActivityManager.MemoryInfo) input);
    }

    public static LongPair3 map(ActivityManager.MemoryInfo info) {
        // advertisedMem is only available from API 34 on
        Long advertisedMem = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 34, 0, 2) ? Long.valueOf(info.advertisedMem) : null;
        // The second value is null whenever the SDK check fails, so readers of the pair must
        // handle a null.
        return new LongPair3(info.totalMem, advertisedMem);
    }
}
