/*
 * Singleton NamedItem2 named by StringTable.DEFAULT_INFO_NAME, the same entry that
 * DefaultPlatformInfo passes to ConfigDefaults.
 */
package com.alvotia.internal;

public final class DefaultRuntimeInfo extends NamedItem2 {
    public static final DefaultRuntimeInfo INSTANCE = new DefaultRuntimeInfo();

    public DefaultRuntimeInfo() {
        super((String) StringTable.DEFAULT_INFO_NAME.getValue());
    }

}
