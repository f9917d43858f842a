package com.alvotia.internal;

/**
 * Three config keys, each read once from StringTable during class initialization.
 */
public final class ConfigKeys5
{
    public static final String firstKey;
    public static final String secondKey;
    public static final String thirdKey;
    
    static {
        firstKey = (String)StringTable.firstConfigKey.getValue();
        secondKey = (String)StringTable.secondConfigKey.getValue();
        thirdKey = (String)StringTable.thirdConfigKey.getValue();
    }
}
