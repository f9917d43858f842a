package com.alvotia.internal;

/**
 * Binds one named value. apply overwrites bundle.sessionRecord, so the last binder applied wins.
 */
public final class FieldBinderSessionRecord implements NamedFieldSetter {
    public final String key;
    public final SessionRecord2 value;

    public FieldBinderSessionRecord(String str, SessionRecord2 sessionRecord2) {
        this.key = str;
        this.value = sessionRecord2;
    }

    @Override
    public final String getName() {
        return this.key;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.sessionRecord2 = this.value;
    }
}
