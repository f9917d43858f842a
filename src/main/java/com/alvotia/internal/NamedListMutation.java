package com.alvotia.internal;

import java.util.List;

public final class NamedListMutation implements NamedFieldSetter {
    public final String name;
    public final List values;

    public NamedListMutation(String name, List values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle record) {
        record.values = this.values;
    }
}
