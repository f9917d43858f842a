package com.alvotia.internal;

public final class StoppedState extends NativeLibraryLoader {
    public static final StoppedState INSTANCE = new StoppedState();

    public StoppedState() {
        super();
    }
}
