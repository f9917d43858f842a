package com.alvotia.internal;

import java.util.ArrayList;

public final class ListEntry implements NamedFieldSetter {
    public final String name;
    public final ArrayList list;

    public ListEntry(String name, ArrayList list) {
        this.name = name;
        this.list = list;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.cells = this.list;
    }
}
