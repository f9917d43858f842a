/*
 * Wraps the flag feature for the marketplace map generic route. It combines the FeatureFlag
 * constant ORDERS_MARKETPLACE_GENERIC_ROUTE with the key
 * "feature_orders_marketplace_map_generic_route". The factory builds one delegate per instance at
 * construction, and every query afterwards reads that delegate.
 */
package app.features3

import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

/**
 * Adds no behavior: each Feature member forwards unchanged to a feature built by
 * createFlagFeature instead of createCountryFeature.
 */
class OrdersMarketplaceMapGenericRouteFlag(factory: Feature.FeatureFactory) : Feature {
    /**
     * The enum constant and the key string are sent together, in this order. Nothing here checks
     * that they match, so renaming either one silently changes what the factory receives.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.ORDERS_MARKETPLACE_GENERIC_ROUTE,
        "feature_orders_marketplace_map_generic_route"
    )

    /**
     * Readiness is read from the delegate on every call and not cached here, so the answer can
     * change between calls whenever the delegate's does.
     */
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

    /**
     * Forwards featureKey and compositeKey unchanged. Any type conversion or fallback for the
     * integer value is done by the delegate, not here.
     */
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object
}
