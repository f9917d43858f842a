/*
 * Decides whether to send by reading RuntimeSettings from a ConfigRepository under storeKey.
 * shouldSend first checks the trusted flag. It then returns true if the enabled flag is set, if
 * the last update stored in ServiceLocator.eventSender is too old, or if one of the given tags is
 * in the configured tag list. The settings are loaded from the store again on each check rather
 * than kept in this object.
 */
package com.alvotia.internal;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;

// Decides whether an event should be sent
public final class PolicyChecker {
    // Key used to look up the settings in the store
    public final String storeKey;
    public final ConfigRepository store;
    public final NetworkTimeClock clock;
    /**
     * Built from storeKey. Its qualifiedName is the key under which the last update time is read.
     */
    public final ResourceName cache;

    public PolicyChecker(String storeKey, ConfigRepository store, NetworkTimeClock clock) {
        ResourceName resourceName = new ResourceName(storeKey);
        this.storeKey = storeKey;
        this.store = store;
        this.clock = clock;
        cache = resourceName;
    }

    // Checks whether any of the given tags is among the configured tags
    public final boolean containsMatch(List tags) {
        // An empty list has nothing to match, so it returns false without touching the store.
        if (tags instanceof Collection && tags.isEmpty()) {
            return false;
        }
        for (NamedDescriptor tag : (List<NamedDescriptor>) tags) {
            Lazy byName = NamedDescriptor.defaultName;
            // The configured list is loaded and parsed again for each tag in the loop.
            RuntimeSettings settings = store.loadSettings(storeKey);
            List matching = null;
            ArrayList configured;
            if (settings != null) {
                configured = settings.getTags();
            } else {
                configured = null;
            }
            // Each configured name goes through ValueLookup.fromName. One name that throws
            // discards the whole list, because matching stays null.
            if (configured != null) {
                ArrayList parsed = new ArrayList<>();
                int size = configured.size();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        matching = parsed;
                        break;
                    }
                    Object entry = configured.get(i);
                    i++;
                    String tagName = (String) entry;
                    try {
                        parsed.add(ValueLookup.INSTANCE.fromName(tagName));
                    } catch (Throwable e) {
                        // An unparsable entry makes the check fall back to the default tag
                        break;
                    }
                }
            }
            if (matching == null) {
                // With no settings, no tag list or an unparsable entry, only DefaultTag matches.
                // For tags [DefaultTag] the method then returns true.
                matching = CollectionsKt.listOf(DefaultTag.INSTANCE);
            }
            if (matching.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    // Sending is enabled unless the settings disable it; then it is forced, due, or triggered by a tag
    public final boolean shouldSend(List tags) {
        RuntimeSettings settings = store.loadSettings(storeKey);
        Boolean trusted;
        boolean eventsEnabled;
        // Missing settings or a null trusted value count as enabled. Only an explicit false blocks
        // sending.
        if (settings != null && (trusted = settings.getTrusted()) != null) {
            eventsEnabled = trusted;
        } else {
            eventsEnabled = true;
        }
        if (eventsEnabled) {
            RuntimeSettings currentSettings = store.loadSettings(storeKey);
            Boolean forceSend;
            boolean forced;
            // The force flag counts as false when the settings or the flag are absent.
            if (currentSettings != null && (forceSend = currentSettings.getEnabled()) != null) {
                forced = forceSend;
            } else {
                forced = false;
            }
            // The checks short-circuit: a forced send skips the expiry check, and the tag scan
            // runs only when the cache is still fresh.
            if (forced || isCacheExpired() || containsMatch(tags)) {
                return true;
            }
        }
        return false;
    }

    // Expired when there is no last update, the clock went back, or the configured duration (one day by default) has passed
    public final boolean isCacheExpired() {
        ResourceName cache = this.cache;
        // elapsedRealtime counts from boot, so a stored value larger than now, for example one
        // kept across a reboot, counts as expired.
        Long lastUpdate = ServiceLocator.eventSender.getLong(cache.qualifiedName);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (lastUpdate != null) {
            if (elapsedRealtime >= lastUpdate) {
                long lastUpdateMillis = lastUpdate;
                RuntimeSettings settings = store.loadSettings(storeKey);
                Long expiresAt;
                long cacheDuration;
                if (settings != null && (expiresAt = settings.getExpiresAt()) != null) {
                    // The stored value is used as a duration and compared with the elapsed gap,
                    // not as an absolute time.
                    cacheDuration = expiresAt;
                } else {
                    cacheDuration = TimeUnit.DAYS.toMillis(1L);
                }
                // With the one-day default of 86,400,000 ms, a stored 1,000 and a now of
                // 50,000,000 give 49,999,000, which is still fresh. A now of 90,000,000 is
                // expired.
                if (elapsedRealtime - lastUpdateMillis < cacheDuration) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
}
