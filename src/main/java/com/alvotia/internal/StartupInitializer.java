/*
 * SdkModule that never reports active and has priority 5. On initialize it removes the entry keyed
 * by label from ServiceLocator.eventSender. label is read from StringTable once, when the class
 * loads.
 */
package com.alvotia.internal;

import android.content.Context;

public final class StartupInitializer implements SdkModule {

    public static final String label;

    static {
        String value = (String) StringTable.unusedKey.getValue();
        label = (String) StringTable.label.getValue();
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 5;
    }

    @Override
    public final void initialize(Context context) {
        ServiceLocator.eventSender.remove(label);
    }
}
