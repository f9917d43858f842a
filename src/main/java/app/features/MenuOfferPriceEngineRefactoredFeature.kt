/*
 * Provides a country-based Feature for the refactored offer price engine: createCountryFeature
 * builds the delegate from a key string alone, and each interface member is forwarded to it
 * unchanged. Unlike the flag-based wrappers, no FeatureFlag constant is involved, and unlike
 * MenuOffersProgressBarFeature, no per-country defaults object is supplied.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

/**
 * Forwards every Feature member to delegate unchanged and adds no logic of its own.
 */
class MenuOfferPriceEngineRefactoredFeature(
    featureFactory: Feature.FeatureFactory,
) : Feature {

    /**
     * Uses the single-argument createCountryFeature overload, so any per-country behaviour comes
     * from the factory rather than from this class.
     */
    private val delegate: Feature = featureFactory.createCountryFeature(
        "menu_offer_price_engine_refactored_enabled",
    )

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)

    /**
     * The suspend getters mirror the deprecated ones above, one for one, and take the same name
     * argument.
     */
    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = delegate.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String = delegate.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()

    /**
     * Passes the ValueType through and returns the delegate's EvaluationResult without inspecting
     * it.
     */
    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    companion object
}
