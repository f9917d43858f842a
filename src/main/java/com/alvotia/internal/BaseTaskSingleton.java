package com.alvotia.internal;

public final class BaseTaskSingleton extends Initializer {

    public static final BaseTaskSingleton INSTANCE = new BaseTaskSingleton();

    public BaseTaskSingleton() {
        super();
        final String initialValue = (String) StringTable.INITIAL_VALUE.getValue();
    }
}
