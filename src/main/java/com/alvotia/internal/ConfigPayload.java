package com.alvotia.internal;

/** Puts ConfigurationCollector's event batch into the bundle. */
public final class ConfigPayload implements NamedFieldSetter {
    public final String name;
    public final EventBatch2 value;

    public ConfigPayload(String name, EventBatch2 value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.eventBatch2 = this.value;
    }
}
