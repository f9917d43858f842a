/*
 * Exposes the "feature_assistant_rebranding" Feature by delegating every Feature member to a
 * country feature that the factory builds from the injected per-country configuration. The nested
 * configuration gives a Boolean for each country code, sets all fifteen listed countries to true
 * and names Team.TEAMX as its owner.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

class AssistantRebrandingFeature(factory: Feature.FeatureFactory, countryConfiguration: AssistantRebrandingCountryConfiguration) :
    Feature by factory.createCountryFeature(
        "feature_assistant_rebranding",
        countryConfiguration
    ) {

    class AssistantRebrandingCountryConfiguration(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team = Team.TEAMX
        override val at = true
        override val be = true
        override val bg = true
        override val ch = true
        override val dk = true
        override val de = true
        override val es = true
        override val ie = true
        override val it = true
        override val lu = true
        override val nl = true
        override val pl = true
        override val sk = true
        override val uk = true
        override val ca = true
    }

    companion object
}
