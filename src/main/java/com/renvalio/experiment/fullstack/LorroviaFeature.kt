/*
 * Wraps a flag-backed feature that the factory builds from FeatureFlag.LORROVIA and the key
 * "feature_lorrovia", and adds one extra gate to the synchronous enabled check. isFeatureEnabled
 * returns false while the mobile services checker reports a debug brand override, and otherwise
 * asks a newly built feature. Every other member forwards to the instance built once at
 * construction.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow
import services.availability.MobileServicesChecker

class LorroviaFeature(
    private val factory: Feature.FeatureFactory,
    private val mobileServicesChecker: MobileServicesChecker,
) : Feature {

    /**
     * Built through the companion helper, so it uses the same flag and key as the per-call
     * instance in isFeatureEnabled.
     */
    private val feature = createLorroviaFeature(factory = factory)

    companion object {
        // The one place that defines the flag and key pair. Because it sits on the companion, it
        // needs no LorroviaFeature instance or checker.
        fun createLorroviaFeature(factory: Feature.FeatureFactory): Feature =
            factory.createFlagFeature(
                FeatureFlag.LORROVIA,
                "feature_lorrovia",
            )
    }

    // Evaluated against a freshly created feature on every call.
    override fun isFeatureEnabled(): Boolean =
        !mobileServicesChecker.isDebugBrandOverride && createLorroviaFeature(factory).isFeatureEnabled()

    /**
     * Does not consult isDebugBrandOverride and reads the cached feature, so while the override is
     * on this can return true even though isFeatureEnabled returns false.
     */
    override suspend fun isFeatureEnabledSafe(): Boolean =
        feature.isFeatureEnabledSafe()

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean =
        feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int =
        feature.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String =
        feature.getFeatureString(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        feature.getFeatureStringSafe(name)

    override suspend fun peek(type: ValueType): EvaluationResult =
        feature.peek(type)

    /**
     * Reports the cached instance's readiness, not that of the instances built per call in
     * isFeatureEnabled.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean>
        = feature.isReadyToBeQueried()

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)
}
