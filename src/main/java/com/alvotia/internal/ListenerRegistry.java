package com.alvotia.internal;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ListenerRegistry {
    public static final AtomicReference _state = new AtomicReference(DefaultState.INSTANCE);
    public static final CopyOnWriteArraySet<EventCallback> listeners = new CopyOnWriteArraySet<>();

    public static Initializer getState() {
        return (Initializer) _state.get();
    }

    /** Moves the SDK to [state] and tells the listeners, as AlvotiaSdkController.start does for its first move. */
    public static void setState(Initializer state) {
        _state.set(state);
        for (EventCallback listener : listeners) {
            listener.onEvent(state);
        }
    }
}
