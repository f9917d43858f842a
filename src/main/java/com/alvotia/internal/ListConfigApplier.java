package com.alvotia.internal;

import java.util.List;

public final class ListConfigApplier implements NamedFieldSetter {
    public final String key;
    public final List list;

    public ListConfigApplier(final String key, final List list) {
        this.key = key;
        this.list = list;
    }

    @Override
    public final String getName() {
        return key;
    }

    @Override
    public final void apply(final DeviceInfoBundle field) {
        field.listValues = list;
    }
}
