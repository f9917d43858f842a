/*
 * Resolves eight string keys from StringTable's lazy entries once, when the class loads, into
 * static fields shared by all instances. Instances only wrap the ConfigHolder2 given to the
 * constructor. A failure in any entry aborts class initialization, after which the class cannot be
 * used.
 */
package com.alvotia.internal;

public final class ConfigKeys2
{
    public static final String keyHeader;
    public static final String keyFooter;
    public static final String keyVersion;
    public static final String keyPrefix;
    public static final String keySuffix;
    public static final String keyName;
    public static final String keyValue;
    public static final String keyType;
    public final ConfigHolder2 settings;

    static
    {
        keyHeader = (String) StringTable.keyHeader.getValue();
        keyFooter = (String) StringTable.keyFooter.getValue();
        keyVersion = (String) StringTable.keyVersion.getValue();
        keyPrefix = (String) StringTable.keyPrefix.getValue();
        keySuffix = (String) StringTable.keySuffix.getValue();
        keyName = (String) StringTable.keyName.getValue();
        keyValue = (String) StringTable.keyValue.getValue();
        keyType = (String) StringTable.keyType.getValue();
    }

    public ConfigKeys2(ConfigHolder2 reader)
    {
        settings = reader;
    }
}
