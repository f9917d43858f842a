/*
 * Wraps one factory-built feature, keyed by a fixed string and given no country table, as a
 * Feature of its own. The constructor asks the factory once. Every member afterwards, blocking or
 * suspending, calls the same-named member of that stored feature with the caller's arguments and
 * returns its result unchanged, so this class keeps no state beyond that reference.
 */
package app.features

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class MenuHighlightsOfferMessageFeature(
    factory: Feature.FeatureFactory,
) : Feature {

    /**
     * Created during construction and never reassigned, so all calls on one wrapper instance share
     * a single underlying feature.
     */
    private val feature =
        factory.createCountryFeature("menu_highlights_offer_message")

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    /**
     * Both keys keep their positions when forwarded.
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

    /**
     * Suspend counterpart of isFeatureEnabled; it has to run inside a coroutine.
     */
    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    companion object
}
