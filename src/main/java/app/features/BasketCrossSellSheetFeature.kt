/*
 * Builds a Feature whose calls all go to a flag feature made from the cross-sell sheet flag and
 * its key.
 */
package app.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class BasketCrossSellSheetFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.MENU_BASKET_CROSS_SELL_SHEET_ENABLED,
    "menu_basket_cross_sell_sheet_enabled"
) {
    companion object
}
