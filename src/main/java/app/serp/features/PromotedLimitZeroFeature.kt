/*
 * Exposes the feature keyed "feature_serp_no_promoted_limit_when_zero" as a Feature. Its delegate
 * is built by the factory's flag-based constructor together with
 * FeatureFlag.SERP_DISABLE_PROMOTED_PLACEMENT_FOR_FILTERING. Once built, each interface call is
 * forwarded to that delegate and its value is returned as it is.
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
class PromotedLimitZeroFeature(factory: FeatureFactory) : Feature {

    /**
     * Uses createFlagFeature instead of createCountryFeature, so the delegate gets a FeatureFlag
     * constant alongside the key. How the two are combined is decided inside the factory.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.SERP_DISABLE_PROMOTED_PLACEMENT_FOR_FILTERING,
        "feature_serp_no_promoted_limit_when_zero",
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
     * Answered entirely by the flag-based delegate; nothing in this class adds a condition.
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
     * Forwards the ValueType unchanged. The EvaluationResult shape is whatever the delegate
     * produces for that type.
     */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return delegate.peek(type)
    }

    companion object
}
