/*
 * Exposes one shared instance of this SdkInitializer subclass through INSTANCE.
 */
package com.alvotia.internal;

public final class DefaultInstance extends SdkInitializer {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
