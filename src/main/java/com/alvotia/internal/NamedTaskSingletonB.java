package com.alvotia.internal;

public final class NamedTaskSingletonB extends NamedDescriptor {

    public static final NamedTaskSingletonB INSTANCE = new NamedTaskSingletonB();

    public NamedTaskSingletonB() {
        super((String) StringTable.NAMED_TASK_B_NAME.getValue(), "");
    }
}
