/*
 * Singleton NamedDescriptor whose name is StringTable.PLATFORM_KEYS_NAME, read when INSTANCE is
 * created.
 */
package com.alvotia.internal;

public final class DefaultPlatformKeys extends NamedDescriptor {
    public DefaultPlatformKeys() {
        super((String) StringTable.PLATFORM_KEYS_NAME.getValue(), "");
    }

    public static final DefaultPlatformKeys INSTANCE = new DefaultPlatformKeys();
}
