package com.alvotia.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's SharedPreferences store (ServiceLocator.deviceClient). Keys and values are mapped as
 * in FileBackedCache: with a keyMapper, keys are hashed (StorageKeys.hashKey) and values sealed
 * (CryptoUtil.sealText).
 */
public final class PrefsStore {
    public final SharedPreferences prefs;
    public final EmptyHolder keyMapper;

    public PrefsStore(Context context, String name, EmptyHolder keyMapper) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.keyMapper = keyMapper;
    }

    public final String toPrefKey(String key) {
        if (keyMapper != null) {
            String mapped = StorageKeys.hashKey(key);
            if (mapped != null) {
                return mapped;
            }
        }
        return key;
    }

    public final String toStoredKey(String key) {
        return toPrefKey(key);
    }

    /** Null for a missing key or on any error; a value that does not open is returned as stored. */
    public final String getValue(String key) {
        try {
            String stored = prefs.getString(toPrefKey(key), null);
            if (stored != null && keyMapper != null) {
                String opened = CryptoUtil.openText(stored);
                if (opened != null) {
                    stored = opened;
                }
            }
            return stored;
        } catch (Throwable t) {
            return null;
        }
    }

    /** A null value removes the key. */
    public final void putValue(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        String text = value.toString();
        if (keyMapper != null) {
            try {
                text = CryptoUtil.sealText(text);
            } catch (Throwable t) {
                text = value.toString();
            }
        }
        prefs.edit().putString(toPrefKey(key), text).apply();
    }

    public final void remove(String key) {
        prefs.edit().remove(toPrefKey(key)).apply();
    }

    /** Removes every entry but those of [keys]. */
    public final void retainKeys(Set<String> keys) {
        Set<String> kept = new HashSet<>();
        for (String key : keys) {
            kept.add(toStoredKey(key));
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String stored : prefs.getAll().keySet()) {
            if (!kept.contains(stored)) {
                editor.remove(stored);
            }
        }
        editor.apply();
    }
}
