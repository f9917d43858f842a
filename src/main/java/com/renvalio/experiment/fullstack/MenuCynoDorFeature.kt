package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Feature calls go to the flag feature bound to MENU_ENABLE_QUANTITY_RESTRICTIONS.
 */
class MenuCynoDorFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createFlagFeature(
        FeatureFlag.MENU_ENABLE_QUANTITY_RESTRICTIONS,
        "menu_enable_quantity_restrictions",
    ) {
    companion object
}
