/*
 * Builds a Feature whose calls all go to a flag feature made from the basket CTA total flag and
 * its key.
 */
package app.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class ShowTotalInBasketCtaFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.MENU_SHOW_TOTAL_IN_BASKET_CTA,
    "menu_show_total_in_basket_cta"
) {
    companion object
}
