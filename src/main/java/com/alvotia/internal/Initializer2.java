/*
 * An SdkModule that always reports itself active with priority 2. When initialized, it removes the
 * entry under label from ServiceLocator.deviceClient; the Context argument is not used.
 */
package com.alvotia.internal;

import android.content.Context;

public final class Initializer2
    implements SdkModule
{
    public static final String label;

    static
    {
        // Resolves the lazy string entry; the value itself is not kept
        final String value = (String)StringTable.initializerName.getValue();
        label = (String)StringTable.initializerLabel.getValue();
    }

    @Override
    public boolean isActive()
    {
        return true;
    }

    @Override
    public int getPriority()
    {
        return 2;
    }

    @Override
    public void initialize(Context context)
    {
        ServiceLocator.deviceClient.remove(label);
    }
}
