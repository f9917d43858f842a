package com.alvotia.internal;

public final class KeyedValueHolder implements NamedFieldSetter {

    public final String name;
    public final BooleanPair2 value;

    public KeyedValueHolder(String str, BooleanPair2 booleanPair2) {
        this.name = str;
        this.value = booleanPair2;
    }

    @Override // com.alvotia.internal.NamedFieldSetter
    public final String getName() {
        return this.name;
    }

    /**
     * Overwrites the bundle's flags with the held pair, replacing any earlier value. A null pair
     * clears them.
     */
    @Override // com.alvotia.internal.NamedFieldSetter
    public final void apply(DeviceInfoBundle deviceInfoBundle) {
        BooleanPair2 booleanPair2 = this.value;
        deviceInfoBundle.booleanPair2 = booleanPair2;
    }
}
