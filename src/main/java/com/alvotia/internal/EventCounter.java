/*
 * Keeps a persisted tally of named events. Each call to increment reads a map of event names to
 * counts stored under one key in a file-backed cache, adds one to the named entry and writes the
 * whole map back. A static shared instance is provided for callers.
 */
package com.alvotia.internal;

import java.util.Map;

public final class EventCounter {
    public static final EventCounter shared;
    public static final String storageKey;

    static {
        shared = new EventCounter();
        storageKey = (String) StringTable.lazyValue.getValue();
    }

    /**
     * Synchronized on the instance, so two calls on the same object cannot both read the old map
     * and lose an increment.
     */
    public final synchronized void increment(String eventName) {
        FileBackedCache fileBackedCache = ServiceLocator.eventSender;
        String key = storageKey;
        AttributeMap stored = (AttributeMap) fileBackedCache.getJson(LongMapJsonParser.INSTANCE, key);
        // A missing stored map counts as empty, and the entries are copied into a new mutable map
        // before editing.
        Map mutableMap = kotlin.collections.MapsKt.toMutableMap((stored == null ? new AttributeMap() : stored).getEntries());
        Long count = (Long) mutableMap.get(eventName);
        // An absent name starts at 0, so the first call for a name stores 1 and the second stores
        // 2.
        mutableMap.put(eventName, Long.valueOf((count != null ? count.longValue() : 0L) + 1L));
        fileBackedCache.putJson(key, new AttributeMap(mutableMap), MapToJsonConverter.INSTANCE);
    }
}
