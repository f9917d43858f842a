package com.alvotia.internal;

public final class NamedRecordMutation implements NamedFieldSetter {
    public final String name;
    public final FeatureFlags featureFlags;

    public NamedRecordMutation(String name, FeatureFlags featureFlags) {
        this.name = name;
        this.featureFlags = featureFlags;
    }

    @Override
    public final void apply(DeviceInfoBundle record) {
        record.featureFlags = this.featureFlags;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
