/*
 * Singleton NamedType whose name is the literal WaitingForDeoptimization, set once when INSTANCE
 * is created.
 */
package com.alvotia.internal;

public final class WaitingForDeoptimizationState extends NamedType {
    public WaitingForDeoptimizationState() {
        super("WaitingForDeoptimization");
    }

    public static final WaitingForDeoptimizationState INSTANCE = new WaitingForDeoptimizationState();
}
