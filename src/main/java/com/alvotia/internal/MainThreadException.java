package com.alvotia.internal;

public final class MainThreadException extends AlvotiaException {

    public MainThreadException() {
        super("Reason: " + "You must not call this method from the main thread.");
    }
}
