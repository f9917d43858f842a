/*
 * Single shared instance of a NativeBootstrap subclass that adds no members of its own.
 */
package com.alvotia.internal;

public final class NoopTask extends NativeBootstrap {
    public static final NoopTask INSTANCE = new NoopTask();
}
