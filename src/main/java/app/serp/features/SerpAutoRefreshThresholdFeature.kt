package app.serp.features

import com.renvalio.experiment.fullstack.Feature2

class SerpAutoRefreshThresholdFeature(featureFactory: Feature2.FeatureFactory) : Feature2 by featureFactory.createFeature(
    "feature_serp_auto_refresh_threshold"
) {
    /**
     * A threshold of zero or less, negatives included, turns auto refresh off.
     */
    fun isAutoRefreshEnabled(): Boolean {
        return getAutoRefreshThreshold() > 0
    }

    fun getAutoRefreshThreshold(): Int {
        return getFeatureInteger("feature_serp_auto_refresh_threshold")
    }

    companion object
}
