/*
 * Declares the "menu_header_offer_banner_enabled" feature, built by factory.createCountryFeature
 * from an injected per-country Boolean configuration, with all Feature members delegated to the
 * factory's result. Every country property in the default configuration returns false.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

/**
 * The configuration arrives as a constructor argument, so a caller can supply a subclass or
 * instance with other per-country values.
 */
class MenuHeaderOfferBannerFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: MenuHeaderOfferBannerCountryConfiguration,
) : Feature by factory.createCountryFeature(
    "menu_header_offer_banner_enabled",
    countryConfiguration,
) {

    companion object

    class MenuHeaderOfferBannerCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean
            get() = false
        override val be: Boolean
            get() = false
        override val bg: Boolean
            get() = false
        override val ca: Boolean
            get() = false
        override val ch: Boolean
            get() = false
        override val de: Boolean
            get() = false
        override val dk: Boolean
            get() = false
        override val es: Boolean
            get() = false
        override val ie: Boolean
            get() = false
        override val it: Boolean
            get() = false
        override val lu: Boolean
            get() = false
        override val nl: Boolean
            get() = false
        override val pl: Boolean
            get() = false
        override val sk: Boolean
            get() = false
        override val uk: Boolean
            get() = false

        /**
         * This empty companion lets extension functions be declared on
         * MenuHeaderOfferBannerCountryConfiguration.Companion.
         */
        companion object
    }
}
