/*
 * Builds a feature that delegates every Feature call to the object factory.createFlagFeature
 * returns for FeatureFlag.MENU_ETAS and this key.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.flags.FeatureFlag

class MenuEtasIncMarketplaceFeature internal constructor(factory: FeatureFactory) : Feature by factory.createFlagFeature(
    FeatureFlag.MENU_ETAS,
    "feature_menu_etas_inc_marketplace",
) {

    companion object
}
