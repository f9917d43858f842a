/*
 * Supplies link information from a NetworkMonitor as an AsyncRequest whose identifier comes from a
 * lazy string. execute posts the work to the Dispatcher3 handler and returns at once. On that
 * handler, the link info is wrapped together with the identifier, or any error becomes a failed
 * Result, and the callback receives the boxed result there.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ExtraSupplier implements AsyncRequest
{
    public final NetworkMonitor source;
    public final Dispatcher3 executor;
    public final Lazy nameHolder;

    public ExtraSupplier(NetworkMonitor source, Dispatcher3 executor)
    {
        super();
        this.source = source;
        this.executor = executor;
        nameHolder = LazyKt.lazy(LazyStringSupplierEs.INSTANCE);
    }

    @Override
    public String getIdentifier()
    {
        return (String) nameHolder.getValue();
    }

    @Override
    public boolean isSupported()
    {
        // Always returns false; the params passed to execute are not read.
        return false;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation callback)
    {
        Function1 dispatch;
        dispatch = callback;
        executor.postOnHandler(() -> {
            Object resultValue;
            try
            {
                SessionRecord2 record = source.getLinkInfo();
                resultValue = new FieldBinderSessionRecord((String) nameHolder.getValue(), record);
            }
            catch (Throwable error)
            {
                resultValue = ResultKt.createFailure(error);
            }
            dispatch.invoke(ResultJava.box(resultValue));
        });
    }
}
