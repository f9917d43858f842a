/*
 * Builds the Feature for the "aws_smart_gateway_enabled" key by creating one country-scoped
 * delegate at construction and passing each call to it with its arguments unchanged. The nested
 * toggle class is the per-country Boolean table that the factory receives with the key, so
 * changing which countries are on means editing that table. The synchronous getters are
 * deprecated. Callers should use the suspend Safe reads, or wait on isReadyToBeQueried first.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.Team

/**
 * Forwards every Feature call to one country-scoped feature keyed "aws_smart_gateway_enabled";
 * this class holds no state of its own. Its answers come only from that key and the toggles passed
 * in.
 */
class AwsSmartGatewayFeature(
    featureFactory: Feature.FeatureFactory,
    awsSmartGatewayCountryConfiguration: AwsSmartGatewayCountryToggles
) : Feature {

    /**
     * Built once for each instance from the key and the toggle table, and every method below
     * reaches this same object.
     */
    private val delegate = featureFactory.createCountryFeature(
        "aws_smart_gateway_enabled",
        awsSmartGatewayCountryConfiguration
    )

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    /**
     * The name goes to the delegate unchanged, so any key can be read here, not only
     * aws_smart_gateway_enabled.
     */
    @Deprecated("Use getFeatureBooleanSafe instead")
    override fun getFeatureBoolean(
        name: String
    ): Boolean = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)

    @Deprecated("Use getFeatureIntegerSafe instead")
    override fun getFeatureInteger(
        name: String
    ): Int = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureStringSafe instead")
    override fun getFeatureString(
        name: String
    ): String = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    /**
     * The isSafeEnabled helper waits on this with first { it } and calls isFeatureEnabled only
     * after that.
     */
    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    companion object

    /**
     * The countryCode goes straight to the CountryCodeProvider base, and this class only supplies
     * team and the per-country values.
     */
    class AwsSmartGatewayCountryToggles(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team
            get() = Team.CORE

        /**
         * All fifteen country values are true, so turning a country off means changing its own
         * line here.
         */
        override val at: Boolean = true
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
}
