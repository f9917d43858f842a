package com.alvotia.internal;

/**
 * Binds one named value. apply overwrites bundle.listAndFlag, so the last binder applied wins.
 */
public final class FieldBinderListAndFlag implements NamedFieldSetter {
    public final String key;
    public final ListAndFlagPair value;

    public FieldBinderListAndFlag(String str, ListAndFlagPair listAndFlagPair) {
        this.key = str;
        this.value = listAndFlagPair;
    }

    @Override
    public final String getName() {
        return this.key;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.listAndFlagPair = this.value;
    }
}
