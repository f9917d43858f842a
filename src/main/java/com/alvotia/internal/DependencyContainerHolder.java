package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Thread-safe holder for the application's dependency container.
 */
public abstract class DependencyContainerHolder {

    public static final AtomicReference container = new AtomicReference<>();

    /**
     * Returns the current container. Throws if missing.
     */
    public static Tagged getContainer() {
        Tagged container = (Tagged) DependencyContainerHolder.container.get();
        if (container != null) {
            return container;
        }
        throw new NullPointerException("No Dependency Container found");
    }

    /**
     * Convenience accessor to retrieve common dependencies.
     */
    public static CollectorHub getDependencies() {
        return ((SdkBootstrap) getContainer()).signalFusion;
    }
}
