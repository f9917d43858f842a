/*
 * Presents a Feature keyed "feature_help_customisation_bypass" whose answers come from a
 * country-based delegate. The delegate pairs that key with a CustomisationBypassFeatureConfig, a
 * per-country Boolean table tied to one CountryCode. Every override below forwards its arguments
 * and result unchanged to it.
 */
package app.vallavex

import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

internal class CustomisationBypassFeature(
    factory: FeatureFactory,
    featureConfig: CustomisationBypassFeatureConfig,
): Feature {
    /**
     * The config is built with a single CountryCode, so the country it refers to is fixed before
     * this delegate is created.
     */
    private val delegate =
        factory.createCountryFeature("feature_help_customisation_bypass", featureConfig)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    /**
     * A synchronous read with no suspension; the suspending Safe form on the next line reaches the
     * same delegate.
     */
    override fun isFeatureEnabled() = delegate.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)
    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)
    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    companion object
}
