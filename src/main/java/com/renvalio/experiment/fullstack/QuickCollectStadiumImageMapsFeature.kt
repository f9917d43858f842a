/*
 * Exposes the "quick_collect_stadium_static_image_maps" Feature by delegating every Feature member
 * to a country feature that the factory builds from the injected nested configuration. That
 * configuration gives a Boolean for each country code and names Team.QUICK_COLLECT as its owner.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

class QuickCollectStadiumImageMapsFeature(
    factory: Feature.FeatureFactory,
    stadiumStaticImageMapsCountryConfiguration: QuickCollectStadiumImageMapsCountryConfiguration
) : Feature by factory.createCountryFeature(
    "quick_collect_stadium_static_image_maps",
    stadiumStaticImageMapsCountryConfiguration
) {

    class QuickCollectStadiumImageMapsCountryConfiguration(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(
        countryCode
    ) {

        override val team = Team.QUICK_COLLECT

        /**
         * ch is the only country set to true, and every other listed country is false.
         */
        override val ch = true
        override val dk = false
        override val de = false
        override val es = false
        override val ie = false
        override val it = false
        override val lu = false
        override val nl = false
        override val pl = false
        override val sk = false
        override val uk = false
        override val bg = false
        override val ca = todoCa(false)
        override val at = false
        override val be = false
    }

    companion object
}
