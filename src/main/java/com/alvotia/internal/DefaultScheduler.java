/*
 * Provides one shared DefaultScheduler instance, adding no behavior to NativeLibraryLoader.
 */
package com.alvotia.internal;

public final class DefaultScheduler extends NativeLibraryLoader {
    public static final DefaultScheduler instance = new DefaultScheduler();
}
