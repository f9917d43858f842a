/*
 * Named setter that stores a SettingsBundle into a DeviceInfoBundle's settingsBundle field.
 * PendingResultSource uses it to deliver pending bundles.
 */
package com.alvotia.internal;

public final class StateSetter implements NamedFieldSetter
{
    public final String key;
    public final SettingsBundle state;
    
    public StateSetter(final String key, final SettingsBundle state) {
        this.key = key;
        this.state = state;
    }

    @Override
    public final String getName() {
        return this.key;
    }
    
    @Override
    public final void apply(final DeviceInfoBundle cl) {
        cl.settingsBundle = this.state;
    }
}
