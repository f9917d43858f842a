/*
 * Reports the wallpaper data and wallpaper ID from the injected WallpaperInfo, paired under the
 * task's lazily resolved name. A throwable from reading them becomes a Kotlin failure result, so
 * writeSerialized receives either the success record or the failure.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ConfigRequestTask implements AsyncRequest {
    public final WallpaperInfo wallpaperInfo;
    public final Lazy name = LazyKt.lazy(ConfigRequestNameSupplier.INSTANCE);

    public ConfigRequestTask(WallpaperInfo wallpaperInfo) {
        this.wallpaperInfo = wallpaperInfo;
    }

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation cb) {
        Object result;
        try {
            Result.Companion resultCompanion = Result.Companion;
            // Both getters run inside the try, so an exception from either one is reported as a
            // failure rather than escaping execute.
            result = new C3FieldSetter((String) this.name.getValue(), new StringIntPair(this.wallpaperInfo.getWallpaperData(), this.wallpaperInfo.getWallpaperId()));
        } catch (Throwable th) {
            Result.Companion resultCompanion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(result, cb);
    }
}
