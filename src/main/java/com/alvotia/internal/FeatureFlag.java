package com.alvotia.internal;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

public final class FeatureFlag {

    public static final String FLAG_KEY = (String) StringTable.FEATURE_FLAG_KEY.getValue();

    public final boolean defaultValue;
    public final CopyOnWriteArraySet listeners;
    public final AtomicReference cache = new AtomicReference<>(ServiceLocator.eventSender
        .getBoolean(FLAG_KEY));

    public FeatureFlag(final com.alvotia.internal.FeatureFlags flag) {
        this.defaultValue = flag.isRequired();
        this.listeners = new CopyOnWriteArraySet();
    }

    public final boolean isEnabled() {
        final Boolean cached = (Boolean) cache.get();
        return cached != null ? cached : defaultValue;
    }
}
