package app.weldetor

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag

/**
 * Is used to call [Feature.Factory.createFlagFeature]
 */
class MenuWeldeTorFeature(
    factory: Feature.Factory
) : Feature by factory.createFlagFeature(
    flag = FeatureFlag.MENU_STAMP_CARD_WIDGET,
    featureName = "feature_menu_stamp_card_widget",
) {
    /**
     * The empty companion gives this class a Companion that extensions can target.
     */
    companion object
}
