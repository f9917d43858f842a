package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class CachedTagCheck implements AsyncRequest {
    public final Lazy tagLazy;
    public final PackageChecker cache;

    public CachedTagCheck(PackageChecker cache) {
        this.cache = cache;
        this.tagLazy = kotlin.LazyKt.lazy(ProviderRomeo.INSTANCE);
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
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object result;
        try {
            String identifier = (String) this.tagLazy.getValue();
            PackageChecker checker = this.cache;
            InstallerDetails cachedDetails;
            synchronized (checker) {
                try {
                    if (checker.getCachedInstaller() == null) {
                        checker.setCachedInstaller(checker.getInstallSource(checker.getPackageName()));
                    }
                    cachedDetails = checker.getCachedInstaller();
                } catch (Throwable e) {
                    cachedDetails = null;
                }
            }
            result = new KeyValueModifierB(identifier, cachedDetails);
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        ReportWriter.writeSerialized(result, continuation);
    }
}
