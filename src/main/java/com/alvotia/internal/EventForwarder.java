package com.alvotia.internal;

public final class EventForwarder implements ConfigCallback {
    public final EventBus sink;

    public EventForwarder(EventBus sink) {
        this.sink = sink;
    }

    @Override
    public void onConfigLoaded(ConfigHolder2 config) {
        sink.post(new TriggerKey(TextConstantA.INSTANCE));
    }
}
