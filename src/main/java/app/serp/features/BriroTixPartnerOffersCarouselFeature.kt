/*
 * Wraps the country feature keyed
 * "feature_serp_jet_plus_exclusive_partner_offers_carousel_enabled" as a Feature. The
 * FeatureFactory builds its delegate once, at construction. Each getter, enabled check, readiness
 * flow and peek returns the delegate's answer unchanged, and this class keeps no state between
 * calls.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class BriroTixPartnerOffersCarouselFeature(factory: FeatureFactory) : Feature {

    /**
     * The key string is the only identifier given to the factory. Changing it changes which
     * feature every method below reads.
     */
    private val delegate = factory.createCountryFeature(
        "feature_serp_jet_plus_exclusive_partner_offers_carousel_enabled"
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

    /**
     * Non-suspend check that can be called outside coroutines; isFeatureEnabledSafe below is its
     * suspend counterpart.
     */
    override fun isFeatureEnabled(): Boolean {
        return delegate.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return delegate.isFeatureEnabledSafe()
    }

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return delegate.isReadyToBeQueried()
    }

    /**
     * Passes the requested ValueType straight through and returns the delegate's EvaluationResult
     * as it is.
     */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return delegate.peek(type)
    }

    companion object
}
