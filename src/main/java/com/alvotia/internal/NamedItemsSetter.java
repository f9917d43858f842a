package com.alvotia.internal;

import java.util.ArrayList;

public final class NamedItemsSetter implements NamedFieldSetter {
    public final String name;
    public final ArrayList items;

    public NamedItemsSetter(String str, ArrayList arrayList) {
        this.name = str;
        this.items = arrayList;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void apply(DeviceInfoBundle deviceInfoPayload) {
        deviceInfoPayload.items = this.items;
    }
}
