/*
 * Turns a factory-made feature, keyed by one fixed string, into a standalone Feature without
 * passing any per-country table. The factory is consulted once when the object is built. Every
 * member afterwards hands its arguments to the stored feature and returns the answer untouched, so
 * blocking and suspending calls on one instance all read from the same source.
 */
package app.features

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

/**
 * Forwards every Feature member to a single flag feature created by the factory. Unlike the
 * country-scoped wrappers, no per-country table is passed in.
 */
class RestaurantAspectRatioFeature(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * Because this initializer runs in the constructor, an exception from the factory surfaces at
     * construction time rather than on first use.
     */
    private val feature =
        factory.createCountryFeature("restaurant_dynamic_aspect_ratio_enabled")

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    /**
     * The name is forwarded without any check against this wrapper's key.
     */
    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String {
        return feature.getFeatureString(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    /**
     * featureKey then compositeKey, in the same order the caller gave them.
     */
    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String,
    ): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String,
    ): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    /**
     * The type argument is passed straight through, and the EvaluationResult is whatever the
     * wrapped feature produces.
     */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    companion object
}
