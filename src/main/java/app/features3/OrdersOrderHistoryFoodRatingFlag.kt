/*
 * Gives the country feature keyed "orders_order_history_only_food_rating_enabled" its own Feature
 * type. Creating an instance triggers the single factory call. From then on, every boolean,
 * integer, string, composite and peek query is answered by that stored delegate.
 */
package app.features3

import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

/**
 * Wraps one delegate and forwards every Feature member verbatim, so behavior is whatever the
 * factory's feature does.
 */
class OrdersOrderHistoryFoodRatingFlag(factory: Feature.FeatureFactory) : Feature {
    /**
     * Fixed for the object's lifetime. No member reassigns it or builds another feature.
     */
    private val delegate =
        factory.createCountryFeature("orders_order_history_only_food_rating_enabled")

    override fun isReadyToBeQueried() =
        delegate.isReadyToBeQueried()

    override suspend fun isFeatureEnabledSafe() =
        delegate.isFeatureEnabledSafe()

    /**
     * Synchronous twin of isFeatureEnabledSafe above. Both read the same delegate, so they answer
     * from the same state.
     */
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

    /**
     * The deprecation is repeated here so callers of this class are warned. The call still
     * forwards like the suspend getFeatureStringSafe, but without suspending.
     */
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
     * Has no members; it only makes OrdersOrderHistoryFoodRatingFlag.Companion exist as a named
     * object.
     */
    companion object
}
