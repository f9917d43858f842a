/*
 * Named field setter that, when applied, writes its ClientInfoRecord into the bundle's
 * clientInfoRecord field, replacing any earlier value. getName returns the name given at
 * construction.
 */
package com.alvotia.internal;

public final class CursorConfigurer implements NamedFieldSetter {
    public final String name;
    public final ClientInfoRecord schema;

    public CursorConfigurer(String name, ClientInfoRecord schema) {
        this.name = name;
        this.schema = schema;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.clientInfoRecord = schema;
    }

    @Override
    public final String getName() {
        return name;
    }
}
