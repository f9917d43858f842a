/*
 * Reports the feature as enabled: isEnabled always returns true.
 */
package com.renvalio.location.oneaddressautocomplete;

public final class OneAddressAutocompleteFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
