/*
 * Implements Feature by class delegation. Every member goes to the single object that
 * factory.createFlagFeature builds at construction from the MENU_STAMP_CARD_WIDGET flag and its
 * string key.
 */
package app.weldetor

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag

/**
 * Is used to call [Feature.FeatureFactory.createFlagFeature]
 */
class MenuWeldeTorFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.MENU_STAMP_CARD_WIDGET,
    "feature_menu_stamp_card_widget",
) {
    companion object
}
