/*
 * Exposes the country feature keyed "feature_serp_item_level_carousel_2" through the Feature
 * interface. The delegate comes from the FeatureFactory once, at construction. Every query on this
 * class runs on that delegate and its result is returned unchanged, so this wrapper holds no
 * values or caching of its own.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class ItemLevelCarouselFeature(factory: FeatureFactory) : Feature {

    /**
     * The trailing "_2" belongs to the key string itself. Any other key would reach a different
     * feature through the factory.
     */
    private val delegate = factory.createCountryFeature(
        "feature_serp_item_level_carousel_2",
    )

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return delegate.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return delegate.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return delegate.getCompositeStringSafe(featureKey, compositeKey)
    }

    /**
     * Named lookups forward the name unchanged. Whatever the delegate returns for an unknown name
     * is what the caller gets.
     */
    override fun getFeatureBoolean(name: String): Boolean {
        return delegate.getFeatureBoolean(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return delegate.getFeatureBooleanSafe(name)
    }

    override fun getFeatureInteger(name: String): Int {
        return delegate.getFeatureInteger(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return delegate.getFeatureIntegerSafe(name)
    }

    override fun getFeatureString(name: String): String {
        return delegate.getFeatureString(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return delegate.getFeatureStringSafe(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return delegate.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return delegate.isFeatureEnabledSafe()
    }

    /**
     * Callers can collect this flow before querying, since readiness is reported by the delegate
     * rather than tracked here.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return delegate.isReadyToBeQueried()
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return delegate.peek(type)
    }

    companion object
}
