/*
 * Declares the "menu_remote_pharmacy_license" feature from an injected per-country Boolean
 * configuration handed to factory.createCountryFeature, delegating all Feature members to the
 * factory's result. The default configuration returns true for all fifteen countries, with no
 * backing fields.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

class MenuRemotePharmacyFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: MenuRemotePharmacyCountryConfiguration,
) : Feature by factory.createCountryFeature(
    "menu_remote_pharmacy_license",
    countryConfiguration,
) {

    companion object

    /**
     * Each getter returns a literal, so per-country values change only by editing this class or by
     * passing a different configuration instance.
     */
    class MenuRemotePharmacyCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean
            get() = true
        override val be: Boolean
            get() = true
        override val bg: Boolean
            get() = true
        override val ca: Boolean
            get() = true
        override val ch: Boolean
            get() = true
        override val de: Boolean
            get() = true
        override val dk: Boolean
            get() = true
        override val es: Boolean
            get() = true
        override val ie: Boolean
            get() = true
        override val it: Boolean
            get() = true
        override val lu: Boolean
            get() = true
        override val nl: Boolean
            get() = true
        override val pl: Boolean
            get() = true
        override val sk: Boolean
            get() = true
        override val uk: Boolean
            get() = true

        companion object
    }
}
