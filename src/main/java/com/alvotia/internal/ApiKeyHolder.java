/*
 * Holds one string constant, read once from StringTable.apiKeyName when the class initializes.
 */
package com.alvotia.internal;

public final class ApiKeyHolder
{
    public static final String apiKey;
    
    static {
        apiKey = (String)StringTable.apiKeyName.getValue();
    }
}
