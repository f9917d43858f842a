package com.alvotia.internal;

public final class CorrelationTag implements NamedFieldSetter {
    public final String name;
    public final CounterSnapshot payload;

    public CorrelationTag(String name, CounterSnapshot payload) {
        super();
        this.name = name;
        this.payload = payload;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void apply(DeviceInfoBundle target) {
        target.counterSnapshot = payload;
    }
}
