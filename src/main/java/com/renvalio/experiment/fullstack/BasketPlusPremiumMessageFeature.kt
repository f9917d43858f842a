/*
 * Builds the Feature for the "basket_plus_premium_message_enabled" key through one country-scoped
 * delegate created at construction, and each override passes its arguments through unchanged. The
 * nested toggle class is the per-country Boolean table handed to the factory. Its overrides read
 * named private constants rather than literals, so a country's value is changed in the companion
 * block. The synchronous getters are deprecated, so callers should use the suspend Safe reads or
 * wait on isReadyToBeQueried.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.Team

/**
 * Forwards every Feature call to one country-scoped feature keyed
 * "basket_plus_premium_message_enabled". Its answers come only from that key and the toggles
 * passed in.
 */
class BasketPlusPremiumMessageFeature(
    featureFactory: Feature.FeatureFactory,
    countryConfiguration: BasketPremiumCountryToggles
) : Feature{

    /**
     * Created once for each instance from the key and the toggle table, and every method below
     * reaches this same object.
     */
    private val delegate = featureFactory.createCountryFeature(
        "basket_plus_premium_message_enabled",
        countryConfiguration,
    )

    override fun isFeatureEnabled(): Boolean =  delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    /**
     * Nothing here waits for readiness, and name goes to the delegate unchanged.
     */
    @Deprecated("Use getFeatureBooleanSafe instead")
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)

    @Deprecated("Use getFeatureIntegerSafe instead")
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = delegate.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureStringSafe instead")
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String = delegate.getFeatureStringSafe(name)

    /**
     * featureKey is forwarded as given, so it may name a feature other than
     * basket_plus_premium_message_enabled.
     */
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    /**
     * Returns the delegate's readiness signal, which isSafeEnabled awaits with first { it } before
     * it does a synchronous read.
     */
    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    class BasketPremiumCountryToggles(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {

        // Being private, these constants can be read only inside this toggle class, and const
        // makes each one a compile-time literal.
        private companion object {
            /**
             * All fifteen constants are true, so every listed country's property yields true.
             */
            private const val austriaEnabled = true
            private const val belgiumEnabled = true
            private const val bulgariaEnabled = true
            private const val canadaEnabled = true
            private const val switzerlandEnabled = true
            private const val germanyEnabled = true
            private const val denmarkEnabled = true
            private const val spainEnabled = true
            private const val irelandEnabled = true
            private const val italyEnabled = true
            private const val luxembourgEnabled = true
            private const val netherlandsEnabled = true
            private const val polandEnabled = true
            private const val slovakiaEnabled = true
            private const val unitedKingdomEnabled = true
        }

        // This is a getter, so Team.CORE is returned on each read and not stored.
        override val team: Team
            get() = Team.CORE

        // Each two-letter override reads exactly one constant above, so keep that pairing when
        // adding a country, because these names override members of the base.
        override val at: Boolean = austriaEnabled
        override val be: Boolean = belgiumEnabled
        override val bg: Boolean = bulgariaEnabled
        override val ca: Boolean = canadaEnabled
        override val ch: Boolean = switzerlandEnabled
        override val de: Boolean = germanyEnabled
        override val dk: Boolean = denmarkEnabled
        override val es: Boolean = spainEnabled
        override val ie: Boolean = irelandEnabled
        override val it: Boolean = italyEnabled
        override val lu: Boolean = luxembourgEnabled
        override val nl: Boolean = netherlandsEnabled
        override val pl: Boolean = polandEnabled
        override val sk: Boolean = slovakiaEnabled
        override val uk: Boolean = unitedKingdomEnabled
    }

    /**
     * This is empty, yet it still gives the class a Companion object that extension functions can
     * target.
     */
    companion object
}
