/*
 * Singleton NamedType carrying the fixed name WaitingForGetObjectsAllocated, created once at class
 * initialization.
 */
package com.alvotia.internal;

public final class WaitForObjectsState extends NamedType {
    public static final WaitForObjectsState INSTANCE = new WaitForObjectsState();

    public WaitForObjectsState() {
        super("WaitingForGetObjectsAllocated");
    }
}
