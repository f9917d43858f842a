/*
 * Holds integer resource ids for the feature flag screen's label, title, summary, category key and
 * default spinner text.
 */
package app.featureflags.resources;

public final class FeatureFlagStrings {
    public static int activity_label = 2132017245;
    public static int feature_flags_summary = 2132018809;
    public static int feature_flags_title = 2132018810;
    public static int flags_category_key = 2132018831;
    public static int spinner_label_default = 2132021162;
}
