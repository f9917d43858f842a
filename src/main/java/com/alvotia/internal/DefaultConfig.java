package com.alvotia.internal;

public final class DefaultConfig extends ConfigDefaults
{
    public static final DefaultConfig INSTANCE = new DefaultConfig();

    public DefaultConfig()
    {
        // Resolves the lazy string entry; the value itself is not kept
        final String value = (String) StringTable.defaultConfigValue.getValue();
    }
}
