/*
 * Singleton ByteTypedBase that passes the value 1 to its superclass constructor.
 */
package com.alvotia.internal;

public final class StateOne extends ByteTypedBase {
    public static final StateOne INSTANCE = new StateOne();

    public StateOne() {
        super(1);
    }
}
