/*
 * Singleton ConfigDefaults whose name is StringTable.NETWORK_INFO_NAME, read when INSTANCE is
 * created.
 */
package com.alvotia.internal;

public final class DefaultNetworkInfo extends ConfigDefaults {
    public static final DefaultNetworkInfo INSTANCE = new DefaultNetworkInfo();

    public DefaultNetworkInfo() {
        super((String) StringTable.NETWORK_INFO_NAME.getValue());
    }
}
