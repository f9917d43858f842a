/*
 * Delegates every Feature call to a country feature made from only a key.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature

class TelleniaEarnMoneyOffCtaFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature("menu_tellenia_earn_money_off_cta") {

    companion object
}
