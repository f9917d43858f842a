package com.alvotia.internal;

public final class StatelessSingleton extends NativeBootstrap {
    public static final StatelessSingleton instance = new StatelessSingleton();
}
