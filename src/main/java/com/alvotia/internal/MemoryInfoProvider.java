/*
 * Reports device memory as an AsyncRequest. execute runs on the calling thread: it reads
 * ActivityManager.MemoryInfo and maps it with MemoryInfoMapper. It then passes an EvFieldUpdater,
 * tagged with the lazily resolved identifier, to ReportWriter.writeSerialized together with the
 * callback.
 */
package com.alvotia.internal;

import android.app.ActivityManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class MemoryInfoProvider implements AsyncRequest
{
    public final ExitInfoCollector context;
    public final Lazy valueHolder;

    public MemoryInfoProvider(ExitInfoCollector context)
    {
        super();
        this.context = context;
        valueHolder = LazyKt.lazy(LazyStringSupplier22.INSTANCE);
    }

    @Override
    public String getIdentifier()
    {
        return (String) valueHolder.getValue();
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation callback)
    {
        Object resultValue;
        try
        {
            String identifier = (String) valueHolder.getValue();
            ExitInfoCollector collector = this.context;
            // If reading or mapping the memory info throws, memory stays null and the result is
            // still a success carrying null, not a failure.
            LongPair3 memory = null;
            try
            {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                collector.activityManager.getMemoryInfo(info);
                memory = MemoryInfoMapper.map(info);
            }
            catch (Throwable ignored)
            {
                // memory stays unavailable
            }
            resultValue = new EvFieldUpdater(identifier, memory);
        }
        catch (Throwable error)
        {
            // Only failures outside the memory read, such as resolving the identifier or building
            // the EvFieldUpdater, become a failed Result.
            resultValue = ResultKt.createFailure(error);
        }
        ReportWriter.writeSerialized(resultValue, callback);
    }
}
