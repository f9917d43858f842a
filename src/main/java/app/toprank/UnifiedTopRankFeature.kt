/*
 * Declares the "enable_unified_toprank" country feature. Every Feature member is delegated to the
 * object that the factory builds from this key and the country override. For each country, the
 * override supplies the Boolean value the feature uses.
 */
package app.toprank

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

class UnifiedTopRankFeature(
    factory: Feature.FeatureFactory,
    unifiedTopRankCountryConfiguration: UnifiedTopRankCountryOverride,
) : Feature by factory.createCountryFeature(
    "enable_unified_toprank",
    unifiedTopRankCountryConfiguration,
) {
    /**
     * An empty companion gives a target for extension members declared on
     * UnifiedTopRankFeature.Companion.
     */
    companion object

    /**
     * Returns true for each of the fifteen countries overridden below. Other countries take their
     * value from CountryCodeProvider.
     */
    class UnifiedTopRankCountryOverride(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        override val uk: Boolean get() = true
        override val ie: Boolean get() = true
        override val de: Boolean get() = true
        override val dk: Boolean get() = true
        override val nl: Boolean get() = true
        override val at: Boolean get() = true
        override val es: Boolean get() = true
        override val it: Boolean get() = true
        override val pl: Boolean get() = true
        override val ca: Boolean get() = true
        override val be: Boolean get() = true
        override val `bg`: Boolean get() = true
        override val ch: Boolean get() = true
        override val lu: Boolean get() = true
        override val sk: Boolean get() = true

        /**
         * Marks the team that owns this flag.
         */
        override val team: Team
            get() = Team.RETAIL_MEDIA
    }
}
