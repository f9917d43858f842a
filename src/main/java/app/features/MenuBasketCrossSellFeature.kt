/*
 * Adapts a feature obtained from the factory into a standalone Feature, keyed by a fixed string
 * and built without a country table argument. The constructor calls the factory once and keeps the
 * result. Every later call, blocking or suspending, goes to that same object and returns its
 * answer unchanged, so the wrapper holds no state of its own.
 */
package app.features

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

/**
 * Forwards every Feature member to a single flag feature. No per-country table is involved, so
 * the value does not vary by country through this class.
 */
class MenuBasketCrossSellFeature(
    factory: Feature.FeatureFactory,
) : Feature {

    /**
     * Evaluated once in the constructor, so any exception from createCountryFeature is raised when
     * this wrapper is built, not on first query.
     */
    private val feature = factory.createCountryFeature("menu_basket_cross_sell_enabled")

    /**
     * The blocking getters pass the caller's name through unchecked; nothing here ties it to the
     * key above.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }
    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String {
        return feature.getFeatureString(name)
    }

    /**
     * The suspend variants can only be called from a coroutine; any suspension comes from the
     * wrapped feature.
     */
    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return feature.getFeatureStringSafe(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    /**
     * Returns whatever StateFlow the wrapped feature exposes, so collectors see its readiness
     * changes directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    /**
     * featureKey and compositeKey are forwarded in the positional order the caller gave; swapping
     * them here would query a different pair.
     */
    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String
    ): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String
    ): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ): Boolean {
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    companion object
}
