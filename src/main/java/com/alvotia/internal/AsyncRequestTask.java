package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

import runtime.Lazy;
import runtime.LazyKt;
import runtime.Result2;
import runtime.ResultKt;

public final class AsyncRequestTask implements AsyncRequest {
    public final PackageChecker2 dataSource;
    public final CallbackDispatcher2 dispatcher;
    public final Lazy nameLazy;

    public AsyncRequestTask(PackageChecker2 packageChecker2, CallbackDispatcher2 callbackDispatcher2) {
        this.dataSource = packageChecker2;
        this.dispatcher = callbackDispatcher2;
        this.nameLazy = LazyKt.lazy(NameSupplier.instance);
    }

    @Override
    public String getName() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public void init(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        this.dispatcher.postOnHandler(() -> computeAndReport(requestContinuation, this));
    }

    public static final void computeAndReport(Function1 lambda1, AsyncRequestTask asyncRequestTask) {
        Object b;
        try {
            Result2.Companion companion2 = Result2.Companion;
            GooglePlayServicesInfo info = new GooglePlayServicesInfo(asyncRequestTask.dataSource.query());
            b = Result2.of(new GFieldUpdater((String) asyncRequestTask.nameLazy.getValue(), info));
        } catch (Throwable th) {
            Result2.Companion companion3 = Result2.Companion;
            b = Result2.of(ResultKt.createFailure(th));
        }
        lambda1.invoke(Result2.box(b));
    }
}
