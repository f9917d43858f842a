package com.alvotia.internal;

import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class BootCountProbe implements AsyncRequest {

    public final SettingsReader settings;

    public final Lazy lazyName;

    @Override
    public final String getIdentifier() {
        return (String) lazyName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(
            final RequestParams params,
            final RequestContinuation callback
    ) {
        Object result;
        try {
            String arg;
            // The boot_count global setting is read only from N on. Below that the value is null
            // but is still reported.
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, Build.VERSION_CODES.N, 0, 2)) {
                // getGlobalSetting returns null when the key is missing or unreadable.
                arg = settings.getGlobalSetting("boot_count");
            } else {
                arg = null;
            }
            result = 
                    new NamedCallback(
                            getIdentifier(),
                            arg,
                            new UnitLambdaAdapter(new BootCountAction(arg))
                    )
            ;
        } catch (Throwable e) {
            // Failures are wrapped and passed to the writer rather than thrown.
            result = ResultKt.createFailure(e);
        }
        ReportWriter.writeSerialized(result, callback);
    }

    public BootCountProbe(final SettingsReader settings) {
        this.settings = settings;
        lazyName = LazyKt.lazy(LazyStringSupplier1.INSTANCE);
    }
}
