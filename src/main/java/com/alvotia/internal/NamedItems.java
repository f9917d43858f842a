/*
 * Named setter whose apply assigns its list itself to a DeviceInfoBundle's items field, so later
 * changes to the list show through the bundle.
 */
package com.alvotia.internal;

import java.util.List;

public final class NamedItems implements NamedFieldSetter {
    public final String name;

    public final List items;

    public NamedItems(String name, List items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle builder) {
        builder.items = this.items;
    }
}
