/*
 * Singleton NamedType carrying the fixed name WaitingForTaskProcessor, created once at class load.
 */
package com.alvotia.internal;

public final class WaitForTaskState extends NamedType {
    public static final WaitForTaskState INSTANCE = new WaitForTaskState();

    public WaitForTaskState() {
        super("WaitingForTaskProcessor");
    }
}
