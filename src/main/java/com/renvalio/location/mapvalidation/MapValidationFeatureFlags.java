/*
 * Reports the feature as enabled: isEnabled always returns true.
 */
package com.renvalio.location.mapvalidation;

public final class MapValidationFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
