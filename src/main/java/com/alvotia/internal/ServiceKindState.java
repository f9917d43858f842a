package com.alvotia.internal;

public final class ServiceKindState extends NamedDescriptor {
    public static final ServiceKindState INSTANCE = new ServiceKindState();

    public ServiceKindState() {
        super((String) LazyStrings.SERVICE_KIND_NAME.getValue(), (String) LazyStrings.SERVICE_KIND_VALUE.getValue());
    }
}
