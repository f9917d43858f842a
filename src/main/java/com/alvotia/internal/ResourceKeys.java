package com.alvotia.internal;

public final class ResourceKeys {
    public static final String primaryKey = (String) StringTable.primaryResourceKey.getValue();
    public static final String secondaryKey = (String) StringTable.secondaryResourceKey.getValue();
}
