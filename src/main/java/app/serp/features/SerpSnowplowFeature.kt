/*
 * Wraps a flag feature that the factory builds from FeatureFlag.SERP_SNOWPLOW and the key
 * "feature_serp_snowplow". It implements Feature by forwarding every override to that delegate
 * with the same arguments, and adds no logic or state of its own.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

@StabilityInferred(parameters = 0)
class SerpSnowplowFeature(factory: FeatureFactory) : Feature {
    /**
     * Created once during construction, so every lookup on this object reaches the same delegate.
     * Unlike the other features here, it comes from createFlagFeature, which takes both the enum
     * flag and the string key.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.SERP_SNOWPLOW,
        "feature_serp_snowplow",
    )

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override fun getFeatureString(name: String) = delegate.getFeatureString(name)
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    /**
     * peek and the Safe getters are suspend functions and need a coroutine, while the plain
     * getters are ordinary calls.
     */
    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)
    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)
    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    companion object
}
