package com.alvotia.internal;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ListenerRegistry {
    public static final AtomicReference _state = new AtomicReference(DefaultState.INSTANCE);
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
