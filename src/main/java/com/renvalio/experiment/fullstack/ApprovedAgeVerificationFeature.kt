package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

/**
 * Feature backed by [FeatureFlag.APPROVED_AGE_VERIFICATION]; every query is passed on to
 * the feature created for that flag.
 */
class ApprovedAgeVerificationFeature(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * This is the single inner feature. Every override below forwards to it with arguments
     * unchanged, so this class adds no behaviour of its own.
     */
    private val feature = factory.createFlagFeature(
        FeatureFlag.APPROVED_AGE_VERIFICATION,
        "approved_age_verification"
    )

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean {
        // This is the non-suspending lookup. The matching suspend Safe methods forward separately,
        // and both paths reach the same inner feature.
        return feature.getFeatureBoolean(name)
    }

    /** @suppress */
    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }

    /** @suppress */
    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    /** @suppress */
    override suspend fun getFeatureStringSafe(name: String): String {
        return feature.getFeatureStringSafe(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String {
        return feature.getFeatureString(name)
    }

    /**
     * Returns whether the feature is enabled.
     */
    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    /** @suppress */
    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    /**
     * Identifies and returns the feature's current composite boolean value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        // featureKey is passed through as given. It is not fixed to the flag key above.
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    /**
     * Identifies and returns the feature's current composite integer value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    /**
     * Identifies and returns the feature's current composite string value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    /** @suppress */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        // Returns the inner feature's flow instance itself, not a derived flow.
        return feature.isReadyToBeQueried()
    }

    /** @suppress */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    /**
     * The companion is empty. It lets ApprovedAgeVerificationFeature.Companion be referenced, for
     * example by extensions.
     */
    companion object
}
