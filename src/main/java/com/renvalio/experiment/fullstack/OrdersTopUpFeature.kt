/*
 * Picks the orders top-up variant from a country-gated feature. The class delegates all Feature
 * calls to what the factory builds for "orders_top_up_feature" with a per-country enabled table.
 * getTopUpOrderVariant reads that key's string value and maps it onto OrdersTopUpVariant.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 *  Returns the OrdersTopUpVariant based on the feature flag status
 *  and the country. Extends Feature
 * @param countryCode The code of the country the current user is in
 */
class OrdersTopUpFeature(factory: Feature.FeatureFactory, countryCode: CountryCode) :
    Feature by factory.createCountryFeature(OR_TOP_UP, CountryEnabledFlags(countryCode)) {

    /**
     * Matching is exact and case-sensitive. "ui_timer" gives UI_TIMER and "ui_no_timer" gives
     * UI_NO_TIMER. Any other value, such as "UI_TIMER", falls back to DISABLED.
     */
    suspend fun getTopUpOrderVariant(): OrdersTopUpVariant {
        return when (getFeatureStringSafe(OR_TOP_UP)) {
            UI_TIMER -> OrdersTopUpVariant.UI_TIMER
            UI_NO_TIMER -> OrdersTopUpVariant.UI_NO_TIMER
            else -> OrdersTopUpVariant.DISABLED
        }
    }

    /**
     * Whether the feature is enabled in each country
     */
    private class CountryEnabledFlags(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * In this table only uk is true. Every other listed country is false.
         */
        override val nl: Boolean = false
        override val uk: Boolean = true
        override val bg: Boolean = false
        override val at: Boolean = false
        override val be: Boolean = false
        override val ch: Boolean = false
        override val de: Boolean = false
        override val dk: Boolean = false
        override val ie: Boolean = false
        override val lu: Boolean = false
        override val es: Boolean = false
        override val pl: Boolean = false
        override val ca: Boolean = false
        override val sk: Boolean = false
        override val it: Boolean = false

        private companion object
    }

    enum class OrdersTopUpVariant {
        DISABLED,
        UI_TIMER,
        UI_NO_TIMER
    }

    companion object {
        private const val OR_TOP_UP = "orders_top_up_feature"
        private const val UI_TIMER = "ui_timer"
        private const val UI_NO_TIMER = "ui_no_timer"
    }
}
