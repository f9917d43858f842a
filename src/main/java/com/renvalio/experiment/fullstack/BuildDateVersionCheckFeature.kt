/*
 * Gives two update thresholds in days, each taken from the flag feature's integer for that name
 * while the flag is on and from a fixed default otherwise.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.flags.FeatureFlag

open class BuildDateVersionCheckFeature(
    factory: FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.BUILD_DATE_VERSION_CHECK_FEATURE,
    "feature_build_date_version_check"
) {
    // Negative configured values fall back to the default.
    private fun getIntOrDefault(name: String, defaultValue: Int): Int {
        // When the flag is off, getFeatureInteger is never called.
        return if (isFeatureEnabled()) {
            val value = getFeatureInteger(name)
            // Zero is a valid value and is returned; a configured -5 for force_update_days yields
            // 90.
            if (value >= 0) {
                return value
            }
            return defaultValue
        } else {
            defaultValue
        }
    }

    fun getForceUpdateDays(): Int = getIntOrDefault("force_update_days", 90)
    fun getRecommendedUpdateDays(): Int = getIntOrDefault("recommended_update_days", 60)

    companion object
}
