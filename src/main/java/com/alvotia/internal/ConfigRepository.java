/*
 * Resolves settings for a key from a shared JSON configuration and falls back to a built-in table.
 * loadSettings reads the current JSON from the ConfigHolder2 store and takes the nested object
 * under configKey. It parses that object's entry for the requested key into a RuntimeSettings;
 * when there is no such entry, it returns the entry from defaults. isEnabled builds on
 * loadSettings and treats a missing setting or a missing trusted value as enabled. Nothing is
 * cached: each call reads the store again, so changes to the stored JSON take effect on the next
 * call.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigRepository {
    /**
     * Name of the top-level member whose object holds the settings for each key; read once, when
     * the class loads.
     */
    public static final String configKey = (String) StringTable.settingsSectionKey.getValue();
    /**
     * Fallback settings keyed by the StringTable feature keys, filled in the static block.
     * loadSettings returns an entry from here whenever the stored configuration has no object for
     * the requested key.
     */
    public static final Map defaults;
    /**
     * Source of the current configuration; loadSettings casts whatever store.value.get() returns
     * to JSONObject, so it must hold one.
     */
    public final ConfigHolder2 store;

    public ConfigRepository(ConfigHolder2 configHolder2) {
        this.store = configHolder2;
    }

    static {
        String firstKey = (String) StringTable.featureKey0.getValue();
        int defaultRetryCount = RuntimeSettings.DEFAULT_RETRY_COUNT;
        // Most keys default to ResultFactory.ofFlag(false), and a few default to ofFlag(true) or
        // ofEmpty(). Four get a RuntimeSettings built directly. featureKey10 gets 7 days in
        // milliseconds (604,800,000) and a null last argument. featureKey24 and featureKey29 get
        // one day (86,400,000). featureKey45 also gets one day but FALSE as its fourth argument.
        // Because mapOf keeps the last pair for a repeated key, two feature keys that resolve to
        // the same string would keep only the later default.
        defaults = kotlin.collections.MapsKt.<String, Object>mapOf(kotlin.TuplesKt.to(firstKey, ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey1.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey2.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey3.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey4.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey5.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey6.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey7.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey8.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey9.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey10.getValue(), new RuntimeSettings(Long.valueOf(TimeUnit.DAYS.toMillis(7L)), Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, null)), kotlin.TuplesKt.to((String) StringTable.featureKey11.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey12.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey13.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey14.getValue(), ResultFactory.ofFlag(true)), kotlin.TuplesKt.to((String) StringTable.featureKey15.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey16.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey17.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey18.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey19.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey20.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey21.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey22.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey23.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey24.getValue(), new RuntimeSettings(Long.valueOf(TimeUnit.DAYS.toMillis(1L)), Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE)), kotlin.TuplesKt.to((String) StringTable.featureKey25.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey26.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey27.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey28.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey29.getValue(), new RuntimeSettings(Long.valueOf(TimeUnit.DAYS.toMillis(1L)), Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE)), kotlin.TuplesKt.to((String) StringTable.featureKey30.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey31.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey32.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey33.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey34.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey35.getValue(), ResultFactory.ofFlag(true)), kotlin.TuplesKt.to((String) StringTable.featureKey36.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey37.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey38.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey39.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey40.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey41.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey42.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey43.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey44.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey45.getValue(), new RuntimeSettings(Long.valueOf(TimeUnit.DAYS.toMillis(1L)), Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, Boolean.TRUE)), kotlin.TuplesKt.to((String) StringTable.featureKey46.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey47.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey48.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey49.getValue(), ResultFactory.ofFlag(true)), kotlin.TuplesKt.to((String) StringTable.featureKey50.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey51.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey52.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey53.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey54.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey55.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey56.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey57.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey58.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey59.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey60.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey61.getValue(), ResultFactory.ofEmpty()), kotlin.TuplesKt.to((String) StringTable.featureKey62.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey63.getValue(), ResultFactory.ofFlag(true)), kotlin.TuplesKt.to((String) StringTable.featureKey64.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey65.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey66.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey67.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey68.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey69.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey70.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey71.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey72.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey73.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey74.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey75.getValue(), ResultFactory.ofFlag(false)), kotlin.TuplesKt.to((String) StringTable.featureKey76.getValue(), ResultFactory.ofFlag(false)));
    }

    /**
     * Returns true when no settings exist for the key, stored or default, or when getTrusted gives
     * null; only an explicit false disables. For example, a key absent from both the store and
     * defaults makes loadSettings return null, so the result is true. Exceptions from loadSettings
     * pass through unchanged.
     */
    public final boolean isEnabled(String str) {
        Boolean trusted;
        RuntimeSettings loadSettings = loadSettings(str);
        return (loadSettings == null || (trusted = loadSettings.getTrusted()) == null) || trusted.booleanValue();
    }

    /**
     * Looks up the settings for str, preferring the stored configuration over defaults, and
     * returns null only when the key is in neither. A stored entry replaces the default as a
     * whole: fields missing from it come back null rather than taking the default's values.
     */
    public final RuntimeSettings loadSettings(String str) {
        try {
            Map map;
            // optJSONObject gives null when configKey is missing or not an object; that case is
            // treated as an empty section, so every lookup falls through to defaults.
            JSONObject optJSONObject = ((JSONObject) this.store.value.get()).optJSONObject(configKey);
            if (optJSONObject == null) {
                map = kotlin.collections.MapsKt.emptyMap();
            } else {
                HashMap hashMap = new HashMap();
                Iterator keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String str2 = (String) keys.next();
                    if (str2 != null) {
                        // Only members whose value is itself a JSON object are indexed. Scalars,
                        // arrays and nulls are skipped, so a key mapped to true behaves as if it
                        // were absent.
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject(str2);
                        if (optJSONObject2 != null) {
                            hashMap.put(str2, optJSONObject2);
                        }
                    }
                }
                map = hashMap;
            }
            // The whole section is rebuilt into hashMap on every call, just for this one lookup.
            JSONObject jSONObject = (JSONObject) map.get(str);
            if (jSONObject == null) {
                // A key that is also unknown in defaults yields null here.
                return (RuntimeSettings) defaults.get(str);
            }
            Boolean valueOf5 = null;
            // isNull is true both for a missing member and for an explicit JSON null, so either
            // one leaves the field null. A value that cannot be converted makes getLong or
            // getBoolean throw JSONException. For example, an entry holding only idKey: 5 yields
            // id 5 and null for every other field.
            Long valueOf = !jSONObject.isNull(KeyConstants3.idKey) ? Long.valueOf(jSONObject.getLong(KeyConstants3.idKey)) : null;
            Boolean valueOf2 = !jSONObject.isNull(KeyConstants3.versionKey) ? Boolean.valueOf(jSONObject.getBoolean(KeyConstants3.versionKey)) : null;
            Boolean valueOf3 = !jSONObject.isNull(KeyConstants3.platformKey) ? Boolean.valueOf(jSONObject.getBoolean(KeyConstants3.platformKey)) : null;
            // The list exists only when timestampKey is present and not null; otherwise null is
            // passed rather than an empty list. A non-array value there makes getJSONArray throw.
            ArrayList arrayList = !jSONObject.isNull(KeyConstants3.timestampKey) ? new ArrayList() : null;
            if (arrayList != null) {
                JSONArray jSONArray = jSONObject.getJSONArray(KeyConstants3.timestampKey);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    arrayList.add(jSONArray.getString(i));
                }
            }
            Boolean valueOf4 = !jSONObject.isNull(KeyConstants3.sessionKey) ? Boolean.valueOf(jSONObject.getBoolean(KeyConstants3.sessionKey)) : null;
            if (!jSONObject.isNull(KeyConstants3.deviceKey)) {
                valueOf5 = Boolean.valueOf(jSONObject.getBoolean(KeyConstants3.deviceKey));
            }
            return new RuntimeSettings(valueOf, valueOf2, valueOf3, arrayList, valueOf4, valueOf5);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException arises here; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
