/*
 * Loads the CounterSnapshot stored under storeKey in the event sender's JSON store. When nothing
 * is stored, it falls back to a newly constructed snapshot, so load never returns null.
 */
package com.alvotia.internal;

public final class PersistedStateLoader {

    public static final PersistedStateLoader INSTANCE = new PersistedStateLoader();

    public static final String storeName = (String) StringTable.persistedStateStoreName.getValue();

    public static final String storeKey = (String) StringTable.persistedStateKey.getValue();

    public static CounterSnapshot load() {
        CounterSnapshot counterSnapshot = (CounterSnapshot) ServiceLocator.eventSender.getJson(
                IdListJsonParser.INSTANCE, storeKey);
        return counterSnapshot == null ? new CounterSnapshot() : counterSnapshot;
    }
}
