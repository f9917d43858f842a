/*
 * Wraps the delegate that createCountryFeature builds for "feature_serp_tall_and_wide_banner" and
 * forwards every Feature override to it with the same arguments. It adds no helpers, checks or
 * state. The key is written inline, so it appears only where the delegate is built.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

@StabilityInferred(parameters = 0)
class TallAndWideBannerFeature(factory: FeatureFactory) : Feature {
    /**
     * Created once while the object is constructed, and it is the class's only field.
     */
    private val delegate = factory.createCountryFeature("feature_serp_tall_and_wide_banner")
    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override fun getFeatureString(name: String) = delegate.getFeatureString(name)
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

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

    /**
     * isFeatureEnabled is a plain call, while isFeatureEnabledSafe is a suspend call and can only
     * run inside a coroutine.
     */
    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    companion object
}
