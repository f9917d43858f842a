package com.alvotia.internal;

import java.util.List;

public final class ListEntry2 implements NamedFieldSetter {

    public final String name;
    public final List attributes;

    public ListEntry2(String str, List list) {
        this.name = str;
        this.attributes = list;
    }

    @Override // com.alvotia.internal.NamedFieldSetter
    public final String getName() {
        return this.name;
    }

    /**
     * Stores this list in the bundle by reference, so later changes to the list show in the
     * bundle.
     */
    @Override // com.alvotia.internal.NamedFieldSetter
    public final void apply(DeviceInfoBundle deviceInfoBundle) {
        deviceInfoBundle.attributes = attributes;
    }
}
