package com.alvotia.internal;

public final class NamedTaskSingleton extends NamedHolder {

    public static final NamedTaskSingleton INSTANCE = new NamedTaskSingleton();

    public NamedTaskSingleton() {
        super((String) StringTable.NAMED_TASK_SINGLETON_NAME.getValue());
    }
}
