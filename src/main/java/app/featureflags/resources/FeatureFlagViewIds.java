/*
 * Holds integer view ids for the feature flag filter text, fragment container and filter spinner.
 */
package app.featureflags.resources;

public final class FeatureFlagViewIds {
    public static int featureFilterText = 2131362430;
    public static int fragment_layout = 2131362468;
    public static int spinner_feature_flag_filter = 2131363218;
}
