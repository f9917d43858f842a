/*
 * Presents a Feature keyed "feature_help_order_actions_filtered" that answers through a
 * country-based delegate built from that key and an injected CountryEnabledConfig. The delegate is
 * created once at construction. Each override, from peek through the composite getters, forwards
 * arguments and results unchanged, so behaviour for any country is set by the config and the
 * delegate.
 */
package app.vallavex

import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

internal class OrderActionsFilteredFeature(
    factory: FeatureFactory,
    featureConfig: CountryEnabledConfig,
): Feature {
    /**
     * Unlike the other country features, the config type here is CountryEnabledConfig, so its
     * per-country values are set outside this class.
     */
    private val delegate =
        factory.createCountryFeature("feature_help_order_actions_filtered", featureConfig)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)
    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)
    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    /**
     * Both keys go to the delegate in the same order they arrive.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    companion object
}
