package com.alvotia.internal;

public final class ProbeRunner extends PriorityHolder {

    public static final ProbeRunner INSTANCE = new ProbeRunner();

    public ProbeRunner() {
        super(1);
    }
}
