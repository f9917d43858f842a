package com.alvotia.internal;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class ConfigRequestTask implements AsyncRequest {
    public final WallpaperInfo wallpaperInfo;
    public final m_2 name = n_2.a(ConfigRequestNameSupplier.INSTANCE);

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
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation cb) {
        Object result;
        try {
            u_2.a_2 resultCompanion = u_2.b;
            result = u_2.b(new ConfigRequestResult((String) this.name.getValue(), new StringIntPair(this.wallpaperInfo.getWallpaperData(), this.wallpaperInfo.getWallpaperId())));
        } catch (Throwable th) {
            u_2.a_2 resultCompanion2 = u_2.b;
            result = u_2.b(v_2.a(th));
        }
        ReportWriter.writeSerialized(result, cb);
    }
}
