/*
 * Runs a data-source query on the dispatcher's handler thread and reports the outcome to the
 * continuation as a Kotlin Result. A successful query is wrapped with the lazily resolved
 * identifier. Any throwable raised while querying or wrapping becomes a failure Result instead of
 * propagating.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class AsyncRequestTask implements AsyncRequest {
    public final PackageChecker2 dataSource;
    public final Dispatcher3 dispatcher;
    public final Lazy nameLazy;

    public AsyncRequestTask(PackageChecker2 packageChecker2, Dispatcher3 callbackDispatcher2) {
        this.dataSource = packageChecker2;
        this.dispatcher = callbackDispatcher2;
        this.nameLazy = LazyKt.lazy(NameSupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        // The request parameters are ignored, and the work is posted to the handler rather than
        // run on the caller's thread.
        this.dispatcher.postOnHandler(() -> computeAndReport(requestContinuation, this));
    }

    public static final void computeAndReport(Function1 lambda1, AsyncRequestTask asyncRequestTask) {
        Object b;
        try {
            Result.Companion companion2 = Result.Companion;
            // query() runs inside the try, so its exceptions become a failure Result.
            GooglePlayServicesInfo info = new GooglePlayServicesInfo(asyncRequestTask.dataSource.query());
            b = new GFieldUpdater((String) asyncRequestTask.nameLazy.getValue(), info);
        } catch (Throwable th) {
            Result.Companion companion3 = Result.Companion;
            b = ResultKt.createFailure(th);
        }
        // Both success values and failures are boxed before the continuation receives them.
        lambda1.invoke(ResultJava.box(b));
    }
}
