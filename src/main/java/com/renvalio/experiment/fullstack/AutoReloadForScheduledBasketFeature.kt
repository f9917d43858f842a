/*
 * Wraps the scheduled-basket auto reload switch as a Feature whose per-country values come from a
 * fixed table. The factory turns the key and the nested country configuration into one delegate,
 * and every Feature member forwards to it unchanged. The nested provider is built from a
 * CountryCode and answers through one Boolean getter per listed country, plus the team it names.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType
import app.flags.Team

internal class AutoReloadForScheduledBasketFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: AutoReloadCountryConfiguration,
) : Feature {

    /**
     * Passing a non-null configuration sends the factory down its DebugPreferencesConfiguration
     * branch, which ties the table to this key and the debug flag store. If the factory already
     * holds a delegate from an earlier call, that delegate is returned unchanged.
     */
    private val delegate = factory.createCountryFeature(
        "feature_menu_auto_reload_for_scheduled_basket_enabled",
        countryConfiguration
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

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = delegate.getCompositeStringSafe(featureKey, compositeKey)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object

    /**
     * Passes the country code on to CountryCodeProvider and supplies one Boolean getter per
     * country.
     */
    internal class AutoReloadCountryConfiguration(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {

        private val defaultValue = true

        /**
         * Every country value here is true, so the switch is on for all fifteen listed countries;
         * setting one of these to false changes only the getter that reads it.
         */
        private val austriaEnabled = true
        private val belgiumEnabled = true
        private val bulgariaEnabled = true
        private val canadaEnabled = true
        private val switzerlandEnabled = true
        private val germanyEnabled = true
        private val denmarkEnabled = true
        private val spainEnabled = true
        private val irelandEnabled = true
        private val italyEnabled = true
        private val luxembourgEnabled = true
        private val netherlandsEnabled = true
        private val polandEnabled = true
        private val slovakiaEnabled = true
        private val unitedKingdomEnabled = true

        /**
         * Team.CONSOLIDATIONS is the team this provider declares.
         */
        override val team: Team
            get() = Team.CONSOLIDATIONS

        /**
         * Each getter returns its named field instead of a literal, so changing a country means
         * editing only the matching field above.
         */
        override val at: Boolean
            get() = austriaEnabled
        override val be: Boolean
            get() = belgiumEnabled
        override val bg: Boolean
            get() = bulgariaEnabled
        override val ca: Boolean
            get() = canadaEnabled
        override val ch: Boolean
            get() = switzerlandEnabled
        override val de: Boolean
            get() = germanyEnabled
        override val dk: Boolean
            get() = denmarkEnabled
        override val es: Boolean
            get() = spainEnabled
        override val ie: Boolean
            get() = irelandEnabled
        override val it: Boolean
            get() = italyEnabled
        override val lu: Boolean
            get() = luxembourgEnabled
        override val nl: Boolean
            get() = netherlandsEnabled
        override val pl: Boolean
            get() = polandEnabled
        override val sk: Boolean
            get() = slovakiaEnabled
        override val uk: Boolean
            get() = unitedKingdomEnabled
    }
}
