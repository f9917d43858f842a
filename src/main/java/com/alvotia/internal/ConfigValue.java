/*
 * Holds one name constant, read once from StringTable.configValueName when the class loads.
 */
package com.alvotia.internal;

public abstract class ConfigValue
{
    public static final String configName;
    
    static {
        configName = (String)StringTable.configValueName.getValue();
    }
}
