/*
 * Exposes the orders_new_progress_stepper switch as a Feature whose country table enables every
 * listed country except Canada. The constructor passes the key and table to the factory once. Each
 * Feature member, from the plain and Safe reads to peek, forwards to the delegate the factory
 * returns.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType

internal class NewProgressStepperFeature(
    factory: Feature.FeatureFactory,
    newProgressStepperCountryConfiguration: NewProgressStepperCountryConfiguration,
) : Feature {

    /**
     * Passing a table here makes the factory choose DebugPreferencesConfiguration over
     * UnsafeCountryConfiguration. A factory that already built a delegate returns it, and these
     * arguments go unused.
     */
    private val delegate = factory.createCountryFeature(
        "orders_new_progress_stepper",
        newProgressStepperCountryConfiguration,
    )

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) =
        delegate.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) =
        delegate.getFeatureIntegerSafe(name)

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

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType) =
        delegate.peek(type)

    companion object

    internal class NewProgressStepperCountryConfiguration(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {

        /**
         * Fourteen getters read defaultValue and only ca reads canadaEnabled, so changing
         * defaultValue flips every country but Canada at once.
         */
        private val defaultValue = true
        /**
         * With this false and defaultValue true, the ca getter yields false while at, de, uk and
         * the rest yield true.
         */
        private val canadaEnabled = false

        override val at: Boolean
            get() = defaultValue
        override val be: Boolean
            get() = defaultValue
        override val bg: Boolean
            get() = defaultValue
        /**
         * This is the only getter that reads its own field, so Canada can change without touching
         * the shared default.
         */
        override val ca: Boolean
            get() = canadaEnabled
        override val ch: Boolean
            get() = defaultValue
        override val de: Boolean
            get() = defaultValue
        override val dk: Boolean
            get() = defaultValue
        override val es: Boolean
            get() = defaultValue
        override val ie: Boolean
            get() = defaultValue
        override val it: Boolean
            get() = defaultValue
        override val lu: Boolean
            get() = defaultValue
        override val nl: Boolean
            get() = defaultValue
        override val pl: Boolean
            get() = defaultValue
        override val sk: Boolean
            get() = defaultValue
        override val uk: Boolean
            get() = defaultValue
    }
}
