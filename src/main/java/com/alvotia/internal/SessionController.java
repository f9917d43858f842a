package com.alvotia.internal;

/**
 * Start, stop and release lifecycle that also receives config callbacks.
 */
public interface SessionController extends ConfigCallback
{
    boolean isActive();

    boolean isPaused();

    Dispatcher3 getScope();

    void setPaused(boolean paused);

    void start();

    void stop();

    void reset();
}
