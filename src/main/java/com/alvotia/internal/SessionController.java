package com.alvotia.internal;

/**
 * Start, stop and release lifecycle that also receives config callbacks.
 */
public interface SessionController extends ConfigCallback
{
    boolean isRunning();

    boolean isEnabled();

    Dispatcher3 getDispatcher();

    void setEnabled(boolean enabled);

    void start();

    void stop();

    void release();
}
