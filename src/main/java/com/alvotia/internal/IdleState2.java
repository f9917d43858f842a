/*
 * Singleton subclass of NativeLibraryLoader that adds no members of its own.
 */
package com.alvotia.internal;

public final class IdleState2 extends NativeLibraryLoader {
    public static final IdleState2 INSTANCE = new IdleState2();
}
