package com.alvotia.internal;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class TokenFetcher implements AsyncRequest {
    public final Dispatcher3 dispatcher;
    public final ConfigHolder2 config;
    public RunOnceRunnable job;
    public final Lazy tokenLazy;
    public final PackageChecker eventBus;
    public static final String configKey;
    public static final long timeoutMillis;

    public TokenFetcher(ConfigHolder2 config, PackageChecker eventBus, Dispatcher3 dispatcher) {
        this.config = config;
        this.eventBus = eventBus;
        this.dispatcher = dispatcher;
        this.tokenLazy = LazyKt.lazy(CachedStringProviderThree.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) this.tokenLazy.getValue();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void execute(final RequestParams params, RequestContinuation callback) {
        this.dispatcher.postOnHandler(() -> scheduleFetch(TokenFetcher.this, callback));
    }

    public static final void scheduleFetch(TokenFetcher tokenFetcher, Function1 async) {
        tokenFetcher.eventBus.requestChecksums(value -> scheduleRequest(tokenFetcher, async, value));
        RunOnceRunnable timedBlock = tokenFetcher.createJob(async);
        tokenFetcher.job = timedBlock;
        JSONObject json = (JSONObject) tokenFetcher.config.value.get();
        String key = configKey;
        long defValue = timeoutMillis;
        long deadline = json.optLong(key, defValue);
        tokenFetcher.dispatcher.postOnHandlerDelayed(deadline, timedBlock);
    }

    public static final void scheduleRequest(TokenFetcher tokenFetcher, Function1 callback, String tags) {
        tokenFetcher.dispatcher.postOnHandler(() -> runRequest(tokenFetcher, callback, tags));
    }

    public static final void runRequest(TokenFetcher tokenFetcher, Function1 dispatcher, String tags) {
        RunOnceRunnable timedBlock = tokenFetcher.job;
        if (timedBlock != null) {
            if (timedBlock.state.compareAndSet(0, 3)) {
                Result.Companion companion = Result.Companion;

                String name = (String) tokenFetcher.tokenLazy.getValue();
                StringValueSetterB stringValueSetterB = new StringValueSetterB(tags);

                NamedCallback namedCallback = new NamedCallback(name, tags, new UnitLambdaAdapter(stringValueSetterB));

                Object result = namedCallback;
                dispatcher.invoke(ResultJava.box(result));
            }
        }
    }

    public final RunOnceRunnable createJob(Function1 async) {
        return new RunOnceRunnable(() -> sendResult(async, TokenFetcher.this));
    }

    public static final void sendResult(Function1 async, TokenFetcher tokenFetcher) {
        Result.Companion companion = Result.Companion;
        Object result = ResultKt.createFailure(new ObtainTimeoutException((String) tokenFetcher.tokenLazy.getValue()));
        async.invoke(ResultJava.box(result));
    }

    static {
        configKey = (String) StringTable.tokenTimeoutKey.getValue();
        timeoutMillis = TimeUnit.SECONDS.toMillis(10L);
    }
}
