/*
 * Singleton subclass, so its first use also runs SdkInitializer's static initializer.
 */
package com.alvotia.internal;

public final class StartupState extends SdkInitializer {
    public static final StartupState INSTANCE = new StartupState();
}
