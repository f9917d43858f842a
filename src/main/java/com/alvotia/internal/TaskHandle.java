package com.alvotia.internal;

import android.content.Context;

/**
 * The connection task's handle on the app context and the dispatcher it runs on (declared
 * nowhere; SdkBootstrap builds it as ContextRunner on the idle-state dispatcher).
 */
public final class TaskHandle {
    public final Context context;
    public final Dispatcher3 dispatcher;

    public TaskHandle(Context context, Dispatcher3 dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }
}
