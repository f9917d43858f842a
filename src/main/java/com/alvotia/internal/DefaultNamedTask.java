package com.alvotia.internal;

public final class DefaultNamedTask extends TaggedBase {

    public static final DefaultNamedTask INSTANCE = new DefaultNamedTask();

    public DefaultNamedTask() {
        super((String) StringTable.DEFAULT_TASK_TAG.getValue());
    }
}
