package com.alvotia.internal;

/**
 * Keeps the shared config; tagName is read once from StringTable.
 */
public final class ConfigDescriptor
{
    public final ConfigHolder2 config;
    public static final String tagName;
    
    static {
        tagName = (String)StringTable.configDescriptorTag.getValue();
    }
    
    public ConfigDescriptor(final ConfigHolder2 config, final NetworkTimeClock clock) {
        this.config = config;
    }
}
