/*
 * Single shared NamedItem whose name is read from StringTable.secondaryStateName at construction.
 */
package com.alvotia.internal;

public final class SecondaryState extends NamedItem
{
    public static final SecondaryState INSTANCE;
    
    static {
        INSTANCE = new SecondaryState();
    }
    
    public SecondaryState() {
        super((String)StringTable.secondaryStateName.getValue());
    }
}
