package com.alvotia.internal;

public final class SingletonObject extends NativeLibraryLoader {
    public static final SingletonObject INSTANCE = new SingletonObject();
}
