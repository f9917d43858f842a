package com.alvotia.internal;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;


import kotlin.jvm.functions.Function1;

import kotlin.Result;

public abstract class TraceRecorder {

    public static final Dispatcher3 scheduler = new Dispatcher3(StoppedState.INSTANCE, true);
    public static final NoOpErrorHandler errorReporter = new NoOpErrorHandler();
    public static final NetworkTimeClock timeSource = new NetworkTimeClock();
    public static final LinkedHashMap<Integer, TimedRecord> activeTraces = new LinkedHashMap<>();
    public static final AtomicInteger nextTraceId = new AtomicInteger(0);

    public static final void removeTrace(int traceId) {
        activeTraces.remove(Integer.valueOf(traceId));
    }

    public static int startTrace(String key) {
        int traceId = nextTraceId.incrementAndGet();
        try {
            NetworkTimeClock clock = timeSource;
            clock.getClass();
            long now = System.currentTimeMillis();
            UptimeTimer uptime = new UptimeTimer(clock);
            scheduler.postOnHandler(() -> putTrace(traceId, key, now, uptime));
        } catch (Throwable error) {
            errorReporter.onError(error);
        }
        return traceId;
    }

    public static void finishTrace(int traceId) {
        try {
            timeSource.getClass();
            long now = System.currentTimeMillis();
            long uptime = SystemClock.uptimeMillis();
            scheduler.postOnHandler(() -> updateTrace(traceId, uptime, now));
        } catch (Throwable error) {
            errorReporter.onError(error);
        }
    }

    public static final void putTrace(int traceId, String key, long epochMs, UptimeTimer uptime) {
        activeTraces.put(Integer.valueOf(traceId), new TimedRecord(key, epochMs, uptime));
    }

    public static final void updateTrace(int traceId, long endUptimeMs, long endEpochMs) {
        TimedRecord span = (TimedRecord) activeTraces.get(Integer.valueOf(traceId));
        if (span != null) {
            span.setFirst(endUptimeMs - span.getStartTime().startUptimeMillis);
            span.setLast(endEpochMs);
        }
    }

    public static void discardTrace(int traceId) {
        scheduler.postOnHandler(() -> removeTrace(traceId));
    }

    public static void requestTraces(ItemFilterCallback onResult) {
        Function1 callback = onResult;
        scheduler.postOnHandler(() -> reportTraces(callback));
    }

    public static final void reportTraces(Function1 callback) {
        Iterable all = activeTraces.values();
        ArrayList finished = new ArrayList();
        for (Object elem : all) {
            TimedRecord rec = (TimedRecord) elem;
            if (rec.getLast() != null) {
                finished.add(elem);
            }
        }
        List records = kotlin.collections.CollectionsKt.toList(finished);
        if (records.isEmpty()) {
            Result.Companion companion = Result.Companion;
            callback.invoke(ResultJava.box(kotlin.collections.CollectionsKt.emptyList()));
            return;
        }
        Set registry = activeTraces.entrySet();
        kotlin.collections.CollectionsKt.removeAll(registry, NonNullEntryValueFilter.INSTANCE);
        ArrayList mapped = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(records, 10));
        for (TimedRecord rec : (Iterable<TimedRecord>) records) {
            mapped.add(new TimedAmount(rec.getTag(), Long.valueOf(rec.getFolder()),
                    rec.getLast(), rec.getFirst()));
        }
        List sorted = kotlin.collections.CollectionsKt.sortedWith(mapped, new TimedAmountComparator());
        callback.invoke(ResultJava.box(sorted));
    }
}
