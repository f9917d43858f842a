/*
 * Single shared NamedDescriptor whose name comes from StringTable.defaultSourceName and whose
 * description is the empty string.
 */
package com.alvotia.internal;

public final class DefaultNameSource extends NamedDescriptor
{
    public static final DefaultNameSource instance;
    
    static {
        instance = new DefaultNameSource();
    }
    
    public DefaultNameSource() {
        super((String)StringTable.defaultSourceName.getValue(), "");
    }
}
