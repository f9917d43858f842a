/*
 * Exposes a country-scoped feature's integer value as an auto-refresh threshold, delegating all
 * Feature calls to the factory-built instance.
 */
package app.serp.features

import com.renvalio.experiment.fullstack.Feature

class SerpAutoRefreshThresholdFeature(featureFactory: Feature.FeatureFactory) : Feature by featureFactory.createCountryFeature(
    "feature_serp_auto_refresh_threshold"
) {
    fun isAutoRefreshEnabled(): Boolean {
        // Zero or negative values both mean off.
        return getAutoRefreshThreshold() > 0
    }

    fun getAutoRefreshThreshold(): Int {
        return getFeatureInteger("feature_serp_auto_refresh_threshold")
    }

    companion object
}
