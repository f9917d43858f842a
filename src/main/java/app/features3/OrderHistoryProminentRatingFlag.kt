/*
 * Presents the country feature keyed "feature_order_history_prominent_rating" as a Feature. One
 * delegate is built from the factory when the object is created, and every call, whether suspend,
 * blocking or composite, goes to that same delegate, so its state is shared by all of them.
 */
package app.features3

import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

/**
 * Forwards every Feature member to the delegate without changes. Readiness, values and exceptions
 * all come from the delegate.
 */
class OrderHistoryProminentRatingFlag(factory: Feature.FeatureFactory) : Feature {
    /**
     * The key string is the only thing that sets this class apart from its siblings. Editing it
     * changes what the factory is asked for, and nothing here validates it.
     */
    private val delegate =
        factory.createCountryFeature("feature_order_history_prominent_rating")

    override fun isReadyToBeQueried() =
        delegate.isReadyToBeQueried()

    /**
     * Suspend variant: it can only be called from a coroutine or another suspend function, and it
     * suspends for as long as the delegate does.
     */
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

    /**
     * The requested ValueType is passed on untouched, and the return type is inferred from the
     * delegate's peek.
     */
    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object
}
