package com.alvotia.internal;

/**
 * A {@link NamedFieldSetter} wrapping a {@link FlagAndConfig} value.
 * During application it sets the corresponding field in the
 * {@link DeviceInfoBundle} to the stored descriptor.
 */
public final class ConstantFieldBinding implements NamedFieldSetter
{
    public final String name;
    public final FlagAndConfig value;

    public ConstantFieldBinding(final String name, final FlagAndConfig value) {
        super();
        this.name = name;
        this.value = value;
    }

    @Override
    public final void apply(final DeviceInfoBundle bundle) {
        bundle.flagAndConfig = this.value;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
