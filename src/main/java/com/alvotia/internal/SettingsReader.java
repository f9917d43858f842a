package com.alvotia.internal;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads system settings through the context's resolver. Every getter returns null instead of
 * throwing.
 */
public final class SettingsReader {
    public final Context context;

    public SettingsReader(final Context context) {
        this.context = context;
    }

    public final String getSecureSetting(final String key) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), key);
        } catch (final Throwable throwable) {
            return null;
        }
    }

    /**
     * getInt without a default throws when the setting is absent. Null here therefore means unset
     * or unreadable, never 0.
     */
    public final Integer getAccessibilityEnabled() {
        try {
            return Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED
            );
        } catch (final Throwable throwable) {
            return null;
        }
    }

    public final String getSystemSetting(final String key) {
        try {
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (final Throwable throwable) {
            return null;
        }
    }

    public final String getGlobalSetting(final String key) {
        try {
            return Settings.Global.getString(context.getContentResolver(), key);
        } catch (final Throwable throwable) {
            return null;
        }
    }
}
