package com.alvotia.internal;

public final class WsFieldSetter implements NamedFieldSetter {
    public final String name;
    public final SessionRecord value;

    public WsFieldSetter(String str, SessionRecord webSocketMessage) {
        this.name = str;
        this.value = webSocketMessage;
    }

    @Override
    public void apply(DeviceInfoBundle deviceInfoPayload) {
        deviceInfoPayload.sessionRecord = this.value;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
