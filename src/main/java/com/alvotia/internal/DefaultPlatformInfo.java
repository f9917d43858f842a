/*
 * Singleton ConfigDefaults named by StringTable.DEFAULT_INFO_NAME, the same entry that
 * DefaultRuntimeInfo uses.
 */
package com.alvotia.internal;

public final class DefaultPlatformInfo extends ConfigDefaults {
    public static final DefaultPlatformInfo INSTANCE = new DefaultPlatformInfo();

    public DefaultPlatformInfo() {
        super((String)StringTable.DEFAULT_INFO_NAME.getValue());
    }
}
