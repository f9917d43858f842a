package com.alvotia.internal;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class LowercaseTask implements AsyncRequest {
    public final Lazy taskName = kotlin.LazyKt.lazy(ProviderSierra.INSTANCE);

    @Override
    public final String getIdentifier() {
        return (String) taskName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(CacheStateEmitter writer, final RequestContinuation continuation) {
        Object any;
        try {
            Result.a_2 resultCompanion = Result.b;
            String tag = ((TaggedBase) ProcessLifecycleTracker.stateRef.get()).tag;
            String secondValue = tag.toLowerCase(Locale.ROOT);
            any = Result.b(new NamedCallback(
                    (String) StringTable.DEFAULT_NAME.getValue(),
                    secondValue,
                    new StringForwardingInvoker(new SessionIdSetter(secondValue))));
        } catch (Throwable e) {
            Result.a_2 resultCompanion = Result.b;
            any = Result.b(ResultKt.createFailure(e));
        }

        ResultLauncher.serializeAndLaunch(any, continuation);
    }
}
