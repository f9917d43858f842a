/*
 * Singleton NamedType whose only content is the fixed name Blocked.
 */
package com.alvotia.internal;

public final class BlockedState extends NamedType {
    public static final BlockedState INSTANCE = new BlockedState();

    public BlockedState() {
        super("Blocked");
    }
}
