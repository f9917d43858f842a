package com.alvotia.internal;

public final class NamedTaskSingletonC extends NamedDescriptor {

    public static final NamedTaskSingletonC INSTANCE = new NamedTaskSingletonC();

    public NamedTaskSingletonC() {
        super((String) StringTable.NAMED_TASK_C_NAME.getValue(), "");
    }
}
