package com.alvotia.internal;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class TaskProvider implements AsyncRequest {

    public final m_2 lazyName;
    public final FeatureFlags config;

    public TaskProvider(FeatureFlags featureFlags) {
        this.config = featureFlags;
        this.lazyName = xc1.n_2.a(ConstantVSupplier.INSTANCE);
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
    public final void execute(CacheStateEmitter emitter, RequestContinuation continuation) {
        Object result;
        try {
            // Pairs the feature-flag name with the install id from
            // InstallIdProvider.getOrCreateId.
            StringPair6 stringPair6 = new StringPair6(this.config.name, InstallIdProvider.getOrCreateId());
            result = u_2.b(new FieldSetter((String) this.lazyName.getValue(), stringPair6));
        } catch (Throwable th) {
            result = u_2.b(v_2.a(th));
        }
        // Unlike the sibling providers, this passes the result to the continuation directly rather
        // than through ResultDispatcher.
        continuation.invoke(u_2.a(result));
    }
}
