/*
 * Builds a Feature that delegates to a country feature made from the stadium maps key and a
 * per-country Boolean table. The table is handed to the factory once, at construction, so a change
 * to it takes effect only for new instances.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

class StadiumMapsFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: StadiumMapsCountryConfig
) : Feature by factory.createCountryFeature("menu_stadium_maps", countryConfiguration) {

    /**
     * Of the fifteen overridden countries only ch is true. Every other entry is false, so turning
     * on a country means flipping only its value.
     */
    class StadiumMapsCountryConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        override val at = false
        override val be = false
        override val bg = false
        override val ca = false
        override val ch = true
        override val de = false
        override val dk = false
        override val es = false
        override val ie = false
        override val it = false
        override val lu = false
        override val nl = false
        override val pl = false
        override val sk = false
        override val uk = false
    }

    companion object
}
