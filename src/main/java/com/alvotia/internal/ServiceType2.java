package com.alvotia.internal;

public final class ServiceType2 extends NamedDescriptor {
    public static final ServiceType2 INSTANCE = new ServiceType2();

    public ServiceType2() {
        super((String) StringTable.SERVICE_TYPE_2_NAME.getValue(), "");
    }
}
