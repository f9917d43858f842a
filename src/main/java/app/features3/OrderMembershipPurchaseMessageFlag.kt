/*
 * Binds the country feature keyed "after_order_membership_purchase_message_enabled" to the Feature
 * interface. Construction is the only step with an effect, since it asks the factory for the
 * delegate. After that, each query, including the composite lookups that take two keys, is
 * answered by that single delegate.
 */
package app.features3

import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

/**
 * Has no logic of its own: every Feature member forwards unchanged to the delegate, so all
 * results and failures come from the delegate.
 */
class OrderMembershipPurchaseMessageFlag(factory: Feature.FeatureFactory) : Feature {
    /**
     * Created once, when the object is constructed, and never replaced. All members read through
     * this same reference.
     */
    private val delegate =
        factory.createCountryFeature("after_order_membership_purchase_message_enabled")

    override fun isReadyToBeQueried() =
        delegate.isReadyToBeQueried()

    override suspend fun isFeatureEnabledSafe() =
        delegate.isFeatureEnabledSafe()

    /**
     * Blocking counterpart of isFeatureEnabledSafe. It needs no coroutine and returns whatever the
     * delegate returns, on the caller's thread.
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

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) =
        delegate.getFeatureString(name)

    /**
     * Both keys are forwarded in the order given. Blank or unrelated keys are not checked here and
     * reach the delegate as they are.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object
}
