/*
 * Reports the consent feature as enabled by always returning true.
 */
package app.dataconsent2;

public final class DataConsentFeatureFlags {
    public static boolean isConsentEnabled() {
        return true;
    }
}
