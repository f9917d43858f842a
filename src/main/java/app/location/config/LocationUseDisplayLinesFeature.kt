/*
 * Declares a Feature under the key "location_use_display_lines" whose members all come, by
 * delegation, from what FeatureFactory.createCountryFeature builds from that key and a per-country
 * Boolean table. The table is a CountryCodeProvider subclass built with a CountryCode and owned by
 * the LOCATION_SERVICES team.
 */
package app.location.config

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

class LocationUseDisplayLinesFeature(
    factory: FeatureFactory,
    locationUseDisplayLinesConfiguration: UseDisplayLinesUkConfiguration
) : Feature by factory.createCountryFeature(
    "location_use_display_lines",
    locationUseDisplayLinesConfiguration
) {
    companion object

    /**
     * Matches the location_fetch_display_lines table value for value, yet is a separate class
     * under its own key, so the two can change independently.
     */
    class UseDisplayLinesUkConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean = false
        override val be: Boolean = false
        override val bg: Boolean = false
        override val ca: Boolean = false
        override val ch: Boolean = false
        override val de: Boolean = false
        override val dk: Boolean = false
        override val team: Team = Team.LOCATION_SERVICES
        override val es: Boolean = false
        override val ie: Boolean = false
        override val it: Boolean = false
        override val lu: Boolean = false
        override val nl: Boolean = false
        override val pl: Boolean = false
        override val sk: Boolean = false
        override val uk: Boolean = true
    }
}
