/*
 * Exposes the menu_basket_bg_euro_enabled switch as a Feature backed by a country table in which
 * only the bg getter is on. The wrapper hands its key and table to the factory at construction and
 * forwards every Feature member to the delegate it gets back.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType

internal class MenuBasketBgEuroFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: MenuBasketBgEuroCountryConfiguration,
) : Feature {

    /**
     * A non-null table makes the factory build a DebugPreferencesConfiguration from this key, the
     * debug flag store and the table. If that factory already holds a delegate, the delegate is
     * returned as it is.
     */
    private val delegate = factory.createCountryFeature(
        "menu_basket_bg_euro_enabled",
        countryConfiguration,
    )

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String
    ) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String
    ) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * This is the blocking read; isFeatureEnabledSafe below is its suspending counterpart, and the
     * same delegate serves both.
     */
    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object

    /**
     * Hands the country code to CountryCodeProvider and answers with inline literals instead of
     * named fields.
     */
    internal class MenuBasketBgEuroCountryConfiguration(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {

        @Suppress("ktlint:standard:no-blank-line-in-list")
        override val at get() = false
        override val be get() = false
        /**
         * This is the only getter that returns true, and the other fourteen return false. Enabling
         * another country means changing its literal here.
         */
        override val bg get() = true
        override val ca get() = false
        override val ch get() = false
        override val de get() = false
        override val dk get() = false
        override val es get() = false
        override val ie get() = false
        override val it get() = false
        override val lu get() = false
        override val nl get() = false
        override val pl get() = false
        override val sk get() = false
        override val uk get() = false

        companion object
    }
}
