package com.alvotia.internal;

public interface Scheduler {
    void stop2();
    Dispatcher3 getScope();
    void submit(Command command);
    void start2();
    SdkInitializer getState();
}
