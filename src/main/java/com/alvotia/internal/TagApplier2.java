/*
 * Pairs a name with a ListPairHolder; apply stores that same holder reference in a
 * DeviceInfoBundle's listPairHolder field, replacing any earlier value.
 */
package com.alvotia.internal;

public final class TagApplier2 implements NamedFieldSetter {
    public final String tag;
    public final ListPairHolder target;

    public TagApplier2(String str, ListPairHolder listPairHolder) {
        this.tag = str;
        this.target = listPairHolder;
    }

    @Override
    public final String getName() {
        return this.tag;
    }

    @Override
    public final void apply(DeviceInfoBundle deviceInfoBundle) {
        deviceInfoBundle.listPairHolder = this.target;
    }
}
