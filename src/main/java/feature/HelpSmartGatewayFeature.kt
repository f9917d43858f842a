package feature

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

/**
 * The help centre's smart gateway: with it on, the help articles come from the proxy's V2 URL.
 * One country-scoped feature keyed "help_smart_gateway_enabled", as AwsSmartGatewayFeature.
 */
class HelpSmartGatewayFeature(
    featureFactory: Feature.FeatureFactory,
    countryToggles: HelpSmartGatewayCountryToggles,
) : Feature by featureFactory.createCountryFeature("help_smart_gateway_enabled", countryToggles) {

    /** On in every country unless the feature service says otherwise. */
    class HelpSmartGatewayCountryToggles(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team
            get() = Team.CORE

        override val at: Boolean = true
        override val be: Boolean = true
        override val bg: Boolean = true
        override val ca: Boolean = true
        override val ch: Boolean = true
        override val de: Boolean = true
        override val dk: Boolean = true
        override val es: Boolean = true
        override val ie: Boolean = true
        override val it: Boolean = true
        override val lu: Boolean = true
        override val nl: Boolean = true
        override val pl: Boolean = true
        override val sk: Boolean = true
        override val uk: Boolean = true
    }
}
