package com.alvotia.internal;

public abstract class StringConstants2 {

    public static final String NAME = (String) StringTable.NAME_VALUE.getValue();
}
