/*
 * Singleton NamedType whose name is the fixed string WaitingForCheckPointsToRun.
 */
package com.alvotia.internal;

public final class WaitingForCheckPointsState extends NamedType {

    public static final WaitingForCheckPointsState INSTANCE = new WaitingForCheckPointsState();

    public WaitingForCheckPointsState() {
        super("WaitingForCheckPointsToRun");
    }
}
