/*
 * Named setter whose apply stores its FlagPair in a DeviceInfoBundle's flagPair field, replacing
 * any earlier value.
 */
package com.alvotia.internal;

public final class NamedConfig implements NamedFieldSetter {
    public final String name;

    public final FlagPair config;

    public NamedConfig(String name, FlagPair config) {
        this.name = name;
        this.config = config;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle builder) {
        builder.flagPair = this.config;
    }
}
