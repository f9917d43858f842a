/*
 * Singleton subclass of NativeBootstrap that adds no members of its own.
 */
package com.alvotia.internal;

public final class UnknownSourceSignal extends NativeBootstrap {
    public static final UnknownSourceSignal INSTANCE = new UnknownSourceSignal();
}
