/*
 * Shared single instance of a NativeLibraryLoader subclass that adds no members.
 */
package com.alvotia.internal;

public final class ListenerSingleton extends NativeLibraryLoader {
    public static final ListenerSingleton instance = new ListenerSingleton();
}
