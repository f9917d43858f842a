/*
 * Holds the integer resource id of the feature flag activity layout.
 */
package app.featureflags.resources;

public final class FeatureFlagLayouts {
    public static int activity_feature_flag = 2131558431;
}
