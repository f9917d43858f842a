/*
 * Exposes the country feature created from the key
 * "checkout_delivery_options_dynamic_urgent_max_days_value" through the Feature interface and
 * forwards every member to it unchanged. The class adds no rules and holds no state beyond that
 * one wrapped instance, so answers, readiness and evaluation results all come from the
 * factory-built feature.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

class DeliveryUrgentMaxDaysFeature(
    factory: Feature.FeatureFactory,
) : Feature {

    /**
     * Built once at construction and read by every override below, so the key string is the only
     * configuration this wrapper chooses.
     */
    private val feature: Feature =
        factory.createCountryFeature("checkout_delivery_options_dynamic_urgent_max_days_value")

    override fun isFeatureEnabled(): Boolean =
        feature.isFeatureEnabled()

    /**
     * The deprecated synchronous getters still work by forwarding; the annotation only points
     * callers to the suspend variants, which forward as well.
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

    override suspend fun isFeatureEnabledSafe(): Boolean =
        feature.isFeatureEnabledSafe()

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        feature.getFeatureStringSafe(name)

    override suspend fun peek(type: ValueType): EvaluationResult =
        feature.peek(type)

    /**
     * Readiness is reported by the wrapped feature, so this wrapper is ready exactly when that
     * feature says it is.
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
