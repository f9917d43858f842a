/*
 * Exposes the feature keyed "after_order_sharing_enable" through the Feature interface. It asks
 * the factory for a country feature once, at construction, and then routes every query to that one
 * delegate. Any readiness, caching or lookup state lives in the delegate, so callers of this class
 * see exactly the delegate's state.
 */
package app.features3

import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

/**
 * Pure pass-through. Each Feature call goes straight to the delegate, and this class never alters
 * a value or catches an error.
 */
class AfterOrderSharingFlag(factory: Feature.FeatureFactory) : Feature {
    /**
     * Built during construction, so the factory runs before any member can be called. Each new
     * instance calls the factory again rather than reusing another instance's delegate.
     */
    private val delegate =
        factory.createCountryFeature("after_order_sharing_enable")

    override fun isReadyToBeQueried() =
        delegate.isReadyToBeQueried()

    override suspend fun isFeatureEnabledSafe() =
        delegate.isFeatureEnabledSafe()

    override fun isFeatureEnabled() =
        delegate.isFeatureEnabled()

    override suspend fun getFeatureBooleanSafe(name: String) =
        delegate.getFeatureBooleanSafe(name)

    /**
     * Marked deprecated so callers of this class get the warning too. Unlike getFeatureBooleanSafe
     * it is not suspend, so the forward runs synchronously in the caller.
     */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) =
        delegate.getFeatureBoolean(name)

    override suspend fun getFeatureIntegerSafe(name: String) =
        delegate.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) =
        delegate.getFeatureInteger(name)

    override suspend fun getFeatureStringSafe(name: String) =
        delegate.getFeatureStringSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) =
        delegate.getFeatureString(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object
}
