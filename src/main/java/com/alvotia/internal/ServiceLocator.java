/*
 * Creates two process-wide stores when the class first loads: a FileBackedCache and a PrefsStore.
 * Both are built from AppContextHolder.context. If the context is still null, initialization
 * throws, and the JVM then refuses every later use of the class.
 */
package com.alvotia.internal;

import android.content.Context;

public abstract class ServiceLocator
{
    public static final FileBackedCache eventSender;
    public static final PrefsStore deviceClient;
    
    static {
        final Context context = AppContextHolder.context;
        if (context == null) {
            throw new NullPointerException("Using SDK context before initialization");
        }
        Dispatcher3 callbackDispatcher2;
        // The cache gets its file name from StringTable, a Dispatcher3 built on IdleState2 with
        // the flag set to true, and an EmptyHolder.
        eventSender = new FileBackedCache(context, (String)StringTable.cacheFileName.getValue(), callbackDispatcher2 = new Dispatcher3(IdleState2.INSTANCE, true), new EmptyHolder());
        // The context is read again before the second store is built and is checked again.
        final Context context2 = AppContextHolder.context;
        if (context2 == null) {
            throw new NullPointerException("Using SDK context before initialization");
        }
        deviceClient = new PrefsStore(context2, (String)StringTable.prefsFileName.getValue(), new EmptyHolder());
    }
}
