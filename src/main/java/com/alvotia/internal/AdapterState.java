/*
 * Builds the single shared instance of a NamedItem whose name is read from StringTable's
 * adapterStateName lazy value.
 */
package com.alvotia.internal;

public final class AdapterState extends NamedItem
{
    public static final AdapterState INSTANCE;
    
    static {
        INSTANCE = new AdapterState();
    }
    
    public AdapterState() {
        super((String)StringTable.adapterStateName.getValue());
    }
}
