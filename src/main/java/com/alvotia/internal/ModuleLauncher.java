/*
 * SdkModule that reports itself inactive with priority 4; initializing it cancels job 1347825
 * through JobCanceller.
 */
package com.alvotia.internal;

import android.content.Context;

public final class ModuleLauncher implements SdkModule {
    static {
        // Resolves StringTable.DPI_KEY when the class loads.
        String value = (String) StringTable.DPI_KEY.getValue();
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int getPriority() { return 4; }

    @Override
    public final void initialize(final Context context) {
        JobCanceller.cancelJob(context, 1347825);
    }
}
