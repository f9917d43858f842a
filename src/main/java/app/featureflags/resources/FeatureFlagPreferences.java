/*
 * Holds the integer resource id of the debug feature flag preference screen.
 */
package app.featureflags.resources;

public final class FeatureFlagPreferences {
    public static int debug_feature_flag_preferences = 2132213763;
}
