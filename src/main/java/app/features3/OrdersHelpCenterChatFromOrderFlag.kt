/*
 * Exposes the flag feature for opening help-center chat from an order. Unlike country-backed
 * wrappers, it hands the factory both a FeatureFlag constant and a string key. The delegate is
 * made once, at construction, and every call is then routed to it, so all state and errors belong
 * to the delegate.
 */
package app.features3

import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

/**
 * Every Feature member is a direct pass-through, so results and thrown errors are exactly those
 * of the delegate.
 */
class OrdersHelpCenterChatFromOrderFlag(factory: Feature.FeatureFactory) : Feature {
    /**
     * Both the enum constant and the string key go to the factory. This class never checks that
     * the two describe the same flag, so a change to either one must be matched by hand.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.ORDERS_OPEN_HELP_CENTER_CHAT_FROM_ORDER,
        "orders_open_help_center_chat_from_order"
    )

    override fun isReadyToBeQueried() =
        delegate.isReadyToBeQueried()

    override suspend fun isFeatureEnabledSafe() =
        delegate.isFeatureEnabledSafe()

    /**
     * Not suspend: the result is returned on the calling thread, exactly as the delegate gives it.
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

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * Passes the ValueType through untouched; the return type follows the delegate's peek.
     */
    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object
}
