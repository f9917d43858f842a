/*
 * Keeps a token in memory and in the device client store, keyed by the task's name, and seeds
 * memory from the store when the task is built. Reporting and saving are both posted to the
 * dispatcher rather than done on the caller's thread.
 */
package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;

public final class TokenStoreTask implements AsyncRequest {

    public final Dispatcher3 dispatcher;
    public final Lazy name;
    public final AtomicReference tokenRef;

    public TokenStoreTask(Dispatcher3 callbackDispatcher2) {
        this.dispatcher = callbackDispatcher2;
        this.name = LazyKt.lazy(LazyPrimaryString.INSTANCE);
        // The constructor resolves the lazy name and reads the store, so that work happens on the
        // constructing thread.
        this.tokenRef = new AtomicReference(
                ServiceLocator.deviceClient.getValue((String) this.name.getValue()));
    }

    @Override
    public final String getIdentifier() {
        return (String) this.name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        this.dispatcher.postOnHandler(() -> emitToken(this, requestContinuation));
    }

    public static final void emitToken(TokenStoreTask task, Function1 cb) {
        String token = (String) task.tokenRef.get();
        Result.Companion resultCompanion = Result.Companion;
        // The continuation is invoked as a Function1 with a boxed success result. There is no try
        // block on this path, so no failure result is produced here.
        cb.invoke(ResultJava.box(new NamedCallback((String) task.name.getValue(), (String) task.tokenRef.get(), new UnitLambdaAdapter(new FieldAssigner(token)))));
    }

    public final void saveToken(String token) {
        this.dispatcher.postOnHandler(() -> storeToken(this, token));
    }

    public static final void storeToken(TokenStoreTask task, String token) {
        // Memory is updated first, then the same value is persisted under the name key, so a later
        // emitToken reports the new token without another store read.
        task.tokenRef.set(token);
        ServiceLocator.deviceClient.putValue((String) task.name.getValue(), token);
    }

    /** Whether the app's process runs in the foreground (SignalCollector's foreground signal). */
    public final boolean isInForeground() {
        Integer importance = ProcessInfo.getImportance();
        // An unknown (null) importance counts as background. Values at or below
        // IMPORTANCE_FOREGROUND count as foreground, because lower numbers mean more important.
        return importance != null && importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
