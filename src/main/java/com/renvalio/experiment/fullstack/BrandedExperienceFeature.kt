/*
 * Exposes the branded experience flag as a Feature by forwarding every interface call to one
 * delegate, which the factory's country-feature method builds under the key
 * branded_experience_enabled. The nested configuration class gives that delegate per-country
 * Boolean values and a team, so what each lookup returns depends on how the delegate reads this
 * configuration for the given CountryCode. No override adds logic of its own; each result is
 * exactly the delegate's.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType
import app.flags.Team

class BrandedExperienceFeature(
    factory: Feature.FeatureFactory,
    brandedExperienceCountryConfiguration: BrandedExperienceCountryConfiguration
) : Feature {

    /**
     * Like every override below, this returns the delegate's result unchanged and keeps its
     * suspending behaviour.
     */
    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ) = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String
    ) = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String
    ) = feature.getCompositeStringSafe(featureKey, compositeKey)

    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)
    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)
    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)
    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)
    override fun getFeatureString(name: String) = feature.getFeatureString(name)
    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)
    override fun isFeatureEnabled() = feature.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()
    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()
    override suspend fun peek(type: ValueType) = feature.peek(type)

    /**
     * Declared after the overrides but still set during construction, because property
     * initializers run in declaration order and no initializer calls an override.
     */
    private val feature =
        factory.createCountryFeature("branded_experience_enabled", brandedExperienceCountryConfiguration)

    /**
     * Per-country values handed to the delegate; all fifteen country properties overridden here
     * are true, so each listed country is switched on.
     */
    class BrandedExperienceCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean = true
        override val team: Team = Team.RETAIL_MEDIA
        override val be: Boolean = true
        override val bg: Boolean = true
        override val ca: Boolean = true
        override val ch: Boolean = true
        override val de: Boolean = true
        override val dk: Boolean = true
        override val es: Boolean = true
        override val ie: Boolean = true
        override val it: Boolean = true
        override val lu: Boolean = true
        override val nl: Boolean = true
        override val pl: Boolean = true
        override val sk: Boolean = true
        override val uk: Boolean = true
    }

    companion object
}
