/*
 * Exposes the country-scoped feature keyed "feature_lead_times_info_enabled" through the Feature
 * interface. Each call goes, with its arguments, to the wrapped feature, and its answer comes back
 * unchanged.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType

class LeadTimesInfoFeatureFlags(factory: Feature.FeatureFactory) : Feature {

    /**
     * Only the key is given, with no per-country configuration. The wrapped feature is made once
     * at construction and reused by every override.
     */
    private val features = factory.createCountryFeature(
        "feature_lead_times_info_enabled"
    )

    override fun isFeatureEnabled(): Boolean =
        features.isFeatureEnabled()

    /**
     * isFeatureEnabled and isFeatureEnabledSafe both reach the same wrapped feature; the Safe one
     * is suspend and must be called from a coroutine.
     */
    override suspend fun isFeatureEnabledSafe(): Boolean =
        features.isFeatureEnabledSafe()

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean =
        features.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        features.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int =
        features.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        features.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String =
        features.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        features.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        features.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        features.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        features.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * The return type is inferred from the wrapped feature's isReadyToBeQueried.
     */
    override fun isReadyToBeQueried() =
        features.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult =
        features.peek(type)

    companion object
}
