package com.alvotia.internal;

/**
 * Shared instance that adds nothing to NativeBootstrap.
 */
public final class NoopState extends NativeBootstrap {
   public static final NoopState INSTANCE = new NoopState();
}
