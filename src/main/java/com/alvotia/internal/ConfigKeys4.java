package com.alvotia.internal;

public abstract class ConfigKeys4 {
    public static final String primaryKey = (String) ConfigKeys.primaryKey.getValue();
    public static final String secondaryKey = (String) ConfigKeys.secondaryKey.getValue();
    public static final String tertiaryKey = (String) ConfigKeys.tertiaryKey.getValue();
    public static final String quaternaryKey = (String) ConfigKeys.quaternaryKey.getValue();
    public static final String quinaryKey = (String) ConfigKeys.quinaryKey.getValue();
    public static final String senaryKey = (String) ConfigKeys.senaryKey.getValue();
    public static final String septenaryKey = (String) ConfigKeys.septenaryKey.getValue();
}
