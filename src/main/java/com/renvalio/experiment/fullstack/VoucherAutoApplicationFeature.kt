/*
 * Exposes the country feature keyed "feature_vouchers_claim_auto_application" through the Feature
 * interface and passes each call straight to the single instance built in the constructor. No
 * other state is held, so results, readiness and the behaviour of the deprecated getters all match
 * the wrapped feature.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

/**
 * Automatically apply a claimed voucher.
 */
class VoucherAutoApplicationFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * Built once at construction and read by every member, so all answers come from this one
     * feature.
     */
    private val feature: Feature =
        factory.createCountryFeature("feature_vouchers_claim_auto_application")

    /**
     * Delegates without extra conditions, unlike the menu and Lorrovia wrappers. The synchronous
     * and suspend checks read the same wrapped feature.
     */
    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean =
        feature.isFeatureEnabledSafe()

    /**
     * The deprecated synchronous getters still work by forwarding; the annotation only points
     * callers to the suspend variants.
     */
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

    /**
     * Returns the wrapped feature's result for the requested ValueType unchanged.
     */
    override suspend fun peek(type: ValueType): EvaluationResult =
        feature.peek(type)

    /**
     * Readiness is reported by the wrapped feature, so callers observing this flow wait on that
     * feature's state.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean>
        = feature.isReadyToBeQueried()

    /**
     * Both keys pass through untouched; this wrapper does not compare featureKey with its own key,
     * so any such rule belongs to the wrapped feature.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    companion object
}
