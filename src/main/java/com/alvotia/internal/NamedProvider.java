/*
 * Singleton NamedDescriptor built from two lazy string table entries resolved when the class
 * initialises.
 */
package com.alvotia.internal;

public final class NamedProvider extends NamedDescriptor {
    public static final NamedProvider instance = new NamedProvider();

    public NamedProvider() {
        super((String) StringTable.namedProviderFirst.getValue(), (String) StringTable.namedProviderSecond.getValue());
    }
}
