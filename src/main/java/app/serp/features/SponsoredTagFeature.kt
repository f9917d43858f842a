/*
 * Exposes the feature keyed "feature_serp_carousel_sponsored_tag_enabled" through the Feature
 * interface. Its delegate is built by createFlagFeature from
 * FeatureFlag.SERP_CAROUSEL_SPONSORED_TAG and that key. Every getter, enabled check, readiness
 * flow and peek is forwarded to the delegate, and its answer returns untouched.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class SponsoredTagFeature(factory: FeatureFactory) : Feature {

    /**
     * Like PromotedLimitZeroFeature, this pairs a FeatureFlag constant with a key. The two
     * arguments must stay in this order to match createFlagFeature.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.SERP_CAROUSEL_SPONSORED_TAG,
        "feature_serp_carousel_sponsored_tag_enabled"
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
     * Plain call usable from non-coroutine code; the suspend form follows directly below.
     */
    override fun isFeatureEnabled(): Boolean {
        return delegate.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return delegate.isFeatureEnabledSafe()
    }

    /**
     * The returned StateFlow is the delegate's, so readiness updates reach collectors without
     * passing through state held here.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return delegate.isReadyToBeQueried()
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return delegate.peek(type)
    }

    companion object
}
