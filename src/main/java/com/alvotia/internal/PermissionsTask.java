package com.alvotia.internal;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class PermissionsTask implements AsyncRequest {
    public final PackageChecker packageChecker;
    public final PermissionChecker permissionProbe;
    public final Lazy nameSupplier;
    public final PermissionBitmask bitmaskHolder;

    public PermissionsTask(PackageChecker checker, PermissionChecker probe) {
        this.packageChecker = checker;
        this.permissionProbe = probe;
        this.nameSupplier = LazyKt.lazy(ProviderNameSupplier.INSTANCE);
        this.bitmaskHolder = new PermissionBitmask();
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameSupplier.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;

            List providers;
            ServiceConfig appInfo = this.packageChecker.getAppInfo();
            if (appInfo != null) {
                providers = appInfo.getProviders();
            } else {
                providers = null;
            }

            boolean backgroundGranted = false;
            // One bit per known permission that the declared list contains
            long pairMask;
            if (providers != null) {
                Iterator iterator = PermissionBitmask.PERMISSIONS.iterator();
                pairMask = 0L;
                int bit = 0;
                while (iterator.hasNext()) {
                    if (providers.contains((String) iterator.next())) {
                        pairMask |= 1L << bit;
                    }
                    bit++;
                }
            } else {
                pairMask = 0L;
            }

            boolean fineGranted = permissionProbe.hasPermission("android.permission.ACCESS_FINE_LOCATION");
            boolean coarseGranted = permissionProbe.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 29, 0, 2)) {
                backgroundGranted = permissionProbe.hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION");
            } else if (providers != null) {
                backgroundGranted = providers.contains("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
            boolean phoneStateGranted = permissionProbe.hasPermission("android.permission.READ_PHONE_STATE");

            long coreMask;
            if (fineGranted) {
                coreMask = 1L;
            } else {
                coreMask = 0L;
            }
            if (coarseGranted) {
                coreMask |= 2L;
            }
            if (backgroundGranted) {
                coreMask |= 4L;
            }
            if (phoneStateGranted) {
                coreMask |= 8L;
            }

            LongPair pair = new LongPair(pairMask, coreMask);
            String key = (String) this.nameSupplier.getValue();
            result = new NamedValueEntry(key, pair);
        } catch (Throwable t) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(t);
        }

        ResultDispatcher.dispatch(result, continuation);
    }
}
