package com.alvotia.internal;

public final class NativeAbortState extends NamedType {

    public static final NativeAbortState INSTANCE = new NativeAbortState();

    public NativeAbortState() {
        super("NativeForAbort");
    }
}
