/*
 * A shared NamedType value labelled "Native", exposed through INSTANCE.
 */
package com.alvotia.internal;

public final class NativeState extends NamedType {
    public static final NativeState INSTANCE = new NativeState();

    public NativeState() {
        super("Native");
    }
}
