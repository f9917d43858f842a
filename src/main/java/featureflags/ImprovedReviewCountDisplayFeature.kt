package featureflags

import com.renvalio.experiment.fullstack.Feature

/** Whether the reviews screen shows its review count grouped ("1,234 reviews") rather than plain. */
class ImprovedReviewCountDisplayFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createCountryFeature("feature_improved_review_count_display")
