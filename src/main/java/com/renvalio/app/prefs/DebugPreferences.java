/*
 * Reads debug settings from their own private preferences file, separate from the main app file,
 * through a lazily created singleton bound to the application context. Every accessor here only
 * reads. Absent keys give false or null, so a fresh install has all debug options off.
 */
package com.renvalio.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Debug SharedPreferences.
 */
public class DebugPreferences {

    private static DebugPreferences instance;
    private final SharedPreferences preferences;

    private DebugPreferences(Context context) {
        preferences = context.getSharedPreferences("DebugPreferences", Context.MODE_PRIVATE);
    }

    public static DebugPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DebugPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isDebugAccessEnabled() {
        return preferences.getBoolean("DEBUG_ACCESS_ENABLED", false);
    }

    public boolean isBetaEnabled() {
        return preferences.getBoolean("DEBUG_BETA_ENABLED", false);
    }

    public String getEnvironment() {
        // A null result means no environment override is stored.
        return preferences.getString("DEBUG_ENVIRONMENT", null);
    }

    public String getInstallerPackage() {
        return preferences.getString("DEBUG_INSTALLER_PACKAGE", null);
    }

    public boolean isForceCar() {
        return preferences.getBoolean("DEBUG_FORCE_CAR", false);
    }
}
