package com.alvotia.internal;

public final class ServiceKindState extends NamedDescriptor {
    public static final ServiceKindState INSTANCE = new ServiceKindState();

    public ServiceKindState() {
        super((String) StringTable.SERVICE_KIND_NAME.getValue(), (String) StringTable.SERVICE_KIND_VALUE.getValue());
    }
}
