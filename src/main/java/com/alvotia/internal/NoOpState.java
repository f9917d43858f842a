/*
 * Shared single instance of NativeBootstrap, with no members of its own.
 */
package com.alvotia.internal;

public final class NoOpState extends NativeBootstrap {
   public static final NoOpState instance = new NoOpState();
}
