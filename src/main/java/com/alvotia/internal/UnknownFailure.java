/*
 * Singleton NamedDescriptor with a name taken from StringTable and an empty second argument.
 */
package com.alvotia.internal;

public final class UnknownFailure extends NamedDescriptor {
    public static final UnknownFailure INSTANCE = new UnknownFailure();

    public UnknownFailure() {
        super((String) StringTable.unknownFailureName.getValue(), "");
    }
}
