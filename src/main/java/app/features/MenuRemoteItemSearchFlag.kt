package app.features

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag

/**
 * Controls remote item search in the menu.
 */
class MenuRemoteItemSearchFlag(
    factory: Feature.FeatureFactory,
) : Feature by factory.createFlagFeature(
    FeatureFlag.MENU_REMOTE_ITEM_SEARCH,
    "feature_menu_remote_item_search"
) {
    /**
     * Empty; it gives the class a Companion for extension members.
     */
    companion object
}
