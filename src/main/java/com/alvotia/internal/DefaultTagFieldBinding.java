package com.alvotia.internal;

/**
 * A {@link NamedFieldSetter} wrapping a {@link ConfigSettings} value.  It
 * applies the stored descriptor to {@link DeviceInfoBundle#settings}.
 */
public final class DefaultTagFieldBinding implements NamedFieldSetter
{
    public final String name;
    public final ConfigSettings value;

    public DefaultTagFieldBinding(final String name, final ConfigSettings value) {
        super();
        this.name = name;
        this.value = value;
    }

    @Override
    public final void apply(final DeviceInfoBundle bundle) {
        bundle.configSettings = this.value;
    }

    @Override
    public final String getName() {
        return name;
    }
}
