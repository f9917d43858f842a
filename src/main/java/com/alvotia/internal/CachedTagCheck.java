package com.alvotia.internal;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class CachedTagCheck implements AsyncRequest {
    public final m_2 tagLazy;
    public final PackageChecker cache;

    public CachedTagCheck(PackageChecker cache) {
        this.cache = cache;
        this.tagLazy = xc1.n_2.a(ProviderRomeo.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.tagLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(CacheStateEmitter params, RequestContinuation continuation) {
        Object result;
        try {
            String identifier = (String) this.tagLazy.getValue();
            PackageChecker checker = this.cache;
            InstallerDetails cachedDetails;
            synchronized (checker) {
                try {
                    if (checker.cachedInstaller == null) {
                        checker.cachedInstaller = checker.getInstallSource(checker.packageName);
                    }
                    cachedDetails = checker.cachedInstaller;
                } catch (Throwable e) {
                    cachedDetails = null;
                }
            }
            result = u_2.b(new KeyValueModifierB(identifier, cachedDetails));
        } catch (Throwable t) {
            result = u_2.b(v_2.a(t));
        }
        ReportWriter.writeSerialized(result, continuation);
    }
}
