package com.alvotia.internal;

public final class ValueEntry implements NamedFieldSetter {

    public final String name;
    public final ScanSnapshot value;

    public ValueEntry(String str, ScanSnapshot scanSnapshot) {
        this.name = str;
        this.value = scanSnapshot;
    }

    @Override // com.alvotia.internal.NamedFieldSetter
    public final String getName() {
        return this.name;
    }

    /**
     * Sets the bundle's scan snapshot to the held value, overwriting any earlier one, including
     * with null.
     */
    @Override // com.alvotia.internal.NamedFieldSetter
    public final void apply(DeviceInfoBundle deviceInfoBundle) {
        ScanSnapshot scanSnapshot = this.value;
        deviceInfoBundle.scanSnapshot = scanSnapshot;
    }
}
