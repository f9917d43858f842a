package com.alvotia.internal;

public final class StringKeyedSingleton extends NamedItem2 {
    public static final StringKeyedSingleton INSTANCE = new StringKeyedSingleton();

    public StringKeyedSingleton() {
        super((String) StringTable.keyedSingletonName.getValue());
    }
}
