/*
 * Builds a country-gated feature that delegates every Feature call to the object
 * factory.createCountryFeature returns for this key and its nested table. Unlike the free-item
 * offer tables, every one of the fifteen country overrides here is true, including ca.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

class ProductDetailsInItemSelectorFeature internal constructor(
    factory: FeatureFactory,
    countryConfiguration: AllCountriesEnabledConfiguration,
) : Feature by factory.createCountryFeature(
    "menu_product_details_in_item_selector",
    countryConfiguration,
) {

    companion object

    class AllCountriesEnabledConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {

        /**
         * The types are inferred as Boolean from the literals, which agrees with the provider's
         * Boolean type argument.
         */
        override val uk = true
        override val ie = true
        override val ca = true
        override val nl = true
        override val be = true
        override val ch = true
        override val de = true
        override val at = true
        override val lu = true
        override val pl = true
        override val it = true
        override val es = true
        override val dk = true
        override val bg = true
        override val sk = true

        companion object
    }
}
