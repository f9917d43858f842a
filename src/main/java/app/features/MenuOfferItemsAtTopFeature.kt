/*
 * Wraps the country feature keyed menu_offer_items_at_top as a Feature. Each member passes through
 * to one delegate and returns its result unchanged. No extra state or call order is introduced by
 * this class.
 */
package app.features

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class MenuOfferItemsAtTopFeature(
    factory: Feature.FeatureFactory,
) : Feature {
    /**
     * Built from the string key only, through createCountryFeature, once per instance. Every
     * override below reads from it.
     */
    private val feature =
        factory.createCountryFeature(
            "menu_offer_items_at_top",
        )

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    /**
     * Both keys are forwarded untouched, with featureKey first and compositeKey second.
     */
    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String,
    ): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String,
    ): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    /**
     * Unlike the suspending *Safe getters above, these can be called outside a coroutine.
     */
    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    /**
     * This is the synchronous form of isFeatureEnabledSafe, and the same delegate answers both.
     */
    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    /**
     * Returns the delegate's EvaluationResult for the given ValueType without change.
     */
    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    /**
     * The delegate's readiness StateFlow is returned directly, so collectors follow its updates.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    companion object
}
