package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class TaskProvider implements AsyncRequest {

    public final Lazy lazyName;
    public final FeatureFlags config;

    public TaskProvider(FeatureFlags featureFlags) {
        this.config = featureFlags;
        this.lazyName = kotlin.LazyKt.lazy(ConstantVSupplier.INSTANCE);
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) this.lazyName.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(RequestParams emitter, RequestContinuation continuation) {
        Object result;
        try {
            // Pairs the feature-flag name with the install id from
            // InstallIdProvider.getOrCreateId.
            StringPair6 stringPair6 = new StringPair6(this.config.getName(), InstallIdProvider.getOrCreateId());
            result = new FieldSetter((String) this.lazyName.getValue(), stringPair6);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Unlike the sibling providers, this passes the result to the continuation directly rather
        // than through ResultDispatcher.
        continuation.launchCallback(result);
    }
}
