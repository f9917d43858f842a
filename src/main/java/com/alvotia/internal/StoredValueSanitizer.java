package com.alvotia.internal;

import android.content.Context;

/**
 * One of CheckRunner's versioned start-up steps (between the version-1 cleaners and Initializer2). Declared
 * nowhere and nothing tells its work; like the inactive cleaners beside it, CheckRunner skips it.
 */
public final class StoredValueSanitizer implements SdkModule {
    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final void initialize(Context context) {
    }
}
