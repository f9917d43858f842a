/*
 * Builds the cashback feature as a country feature. Feature calls are delegated to the object the
 * factory creates from the "feature_cashback" name and a per-country Boolean configuration.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CashbackFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: CountryConfiguration
) : Feature by factory.createCountryFeature(
    "feature_cashback",
    countryConfiguration
) {

    /**
     * Passed to the factory as the per-country values. All fifteen listed countries hold false,
     * stored once at construction as plain vals.
     */
    class CountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

        override val at: Boolean = false

        override val be: Boolean = false

        override val bg: Boolean = false

        override val ca: Boolean = false

        override val ch: Boolean = false

        override val de: Boolean = false

        override val dk: Boolean = false

        override val es: Boolean = false

        override val ie: Boolean = false

        override val it: Boolean = false

        override val lu: Boolean = false

        override val nl: Boolean = false

        override val pl: Boolean = false

        override val sk: Boolean = false

        override val uk: Boolean = false
    }

    companion object
}
