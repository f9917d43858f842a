/*
 * Builds a dotted name from shared prefix and suffix strings that are resolved once at class load;
 * the method run gives prefix + ".run." + suffix.
 */
package com.alvotia.internal;

public final class ResourceName
{
    public static final String prefix;
    public static final String suffix;
    public final String qualifiedName;

    static
    {
        prefix = (String) StringTable.resourcePrefix.getValue();
        suffix = (String) StringTable.resourceSuffix.getValue();
    }

    public ResourceName(String method)
    {
        super();
        qualifiedName = prefix + '.' + method + '.' + suffix;
    }
}
