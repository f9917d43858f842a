/*
 * Declares a country-scoped feature that passes a per-country Boolean config to the factory along
 * with its key. The config is built from a CountryCode and supplies one value for each country.
 */
package app.serp.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

class SerpSmartSearchPromptFeature(
    featureFactory: Feature.FeatureFactory,
    smartSearchPromptFeatureCountryConfig: SmartSearchPromptFeatureCountryConfig,
) : Feature by featureFactory.createCountryFeature(
    "feature_serp_smart_search_prompt_enabled",
    smartSearchPromptFeatureCountryConfig,
) {

    companion object

    /**
     * The overrides return true for the fifteen listed countries. Any country that is not
     * overridden takes whatever CountryCodeProvider gives by default.
     */
    class SmartSearchPromptFeatureCountryConfig(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        override val at = true
        override val be = true
        override val bg = true
        override val ca = true
        override val ch = true
        override val de = true
        override val dk = true
        override val es = true
        override val ie = true
        override val it = true
        override val lu = true
        override val nl = true
        override val pl = true
        override val sk = true
        override val uk = true

        companion object
    }
}
