/*
 * Gives the country feature keyed "feature_order_history_review_button" a Feature-typed class of
 * its own. The factory is called once per instance to build the delegate, and each member then
 * forwards to it, so values, readiness and errors are the delegate's.
 */
package app.features3

import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

/**
 * Holds no state beyond the delegate. Every member, deprecated or not, passes its arguments to the
 * delegate unchanged and returns the delegate's result as is.
 */
class OrderHistoryReviewButtonFlag(factory: Feature.FeatureFactory) : Feature {
    private val delegate =
        factory.createCountryFeature("feature_order_history_review_button")

    override fun isReadyToBeQueried() =
        delegate.isReadyToBeQueried()

    override suspend fun isFeatureEnabledSafe() =
        delegate.isFeatureEnabledSafe()

    override fun isFeatureEnabled() =
        delegate.isFeatureEnabled()

    override suspend fun getFeatureBooleanSafe(name: String) =
        delegate.getFeatureBooleanSafe(name)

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

    /**
     * Empty: it declares nothing and holds no state. It only makes
     * OrderHistoryReviewButtonFlag.Companion exist as a named object.
     */
    companion object
}
