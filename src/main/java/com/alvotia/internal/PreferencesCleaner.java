/*
 * At initialize, copies every stored preference except three retained keys into the
 * FileBackedCache, then passes those keys to the preference store's retainKeys. Retained keys are
 * compared in their stored form, and values are copied as strings. If reading the preferences
 * fails, an empty map is used and nothing is copied. Failures while writing the cache are caught
 * and dropped, so retainKeys still runs.
 */
package com.alvotia.internal;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PreferencesCleaner implements SdkModule {
    static {
        String value = (String) StringTable.preferencesCleanerName.getValue();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public void initialize(Context context) {
        Object b;
        Set<String> k = kotlin.collections.SetsKt.setOf(new String[]{(String) StringTable.retainedKeyOne.getValue(), (String) StringTable.retainedKeyTwo.getValue(), (String) StringTable.retainedKeyThree.getValue()});
        PrefsStore bridge = ServiceLocator.deviceClient;
        // getClass() dereferences the locator field, so a null store throws here, outside the try.
        bridge.getClass();
        try {
            Result.Companion companion = Result.Companion;
            Set linkedHashSet = new LinkedHashSet();
            // The three keys go through toStoredKey so they compare with the raw keys that
            // prefs.getAll() returns.
            for (String str : k) {
                linkedHashSet.add(bridge.toStoredKey(str));
            }
            Map<String, ?> all = bridge.prefs.getAll();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                if (!linkedHashSet.contains(entry.getKey())) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            Map linkedHashMap2 = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(linkedHashMap.size()));
            Iterator it = linkedHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Non-null values become their toString() form, for example Integer 5 becomes "5",
                // and null values stay null.
                linkedHashMap2.put(((Map.Entry) next).getKey(), ((Map.Entry) next).getValue() == null ? null : ((Map.Entry) next).getValue().toString());
            }
            b = linkedHashMap2;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            b = ResultKt.createFailure(th);
        }
        Map l = kotlin.collections.MapsKt.emptyMap();
        // On failure the empty map is used, so the copy loop below writes nothing.
        l = (Map) (ResultJava.isFailure(b) ? l : b);
        FileBackedCache eventSender2 = ServiceLocator.eventSender;
        eventSender2.getClass();
        try {
            Set<Map.Entry<Object, Object>> entrySet = l.entrySet();
            for (Map.Entry<Object, Object> entry2 : entrySet) {
                String key = (String) entry2.getKey();
                String value = (String) entry2.getValue();
                // A null value removes the key from the cache instead of storing it.
                if (value != null) {
                    eventSender2.entries.put(key, value);
                } else {
                    eventSender2.entries.remove(key);
                }
            }
            // The version is bumped and a save is scheduled once, after all entries, rather than
            // once per entry.
            eventSender2.version.incrementAndGet();
            eventSender2.scheduleSave();
            ResultJava.box(Unit.INSTANCE);
        } catch (Throwable th2) {
            Result.Companion companion3 = Result.Companion;
            ResultKt.createFailure(th2);
        }
        // This runs after the copy attempt, whether or not that attempt failed.
        ServiceLocator.deviceClient.retainKeys(k);
    }
}
