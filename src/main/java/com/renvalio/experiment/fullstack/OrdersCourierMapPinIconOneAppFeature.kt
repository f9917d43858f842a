/*
 * Exposes the courier map pin icon flag as a Feature by delegating to a flag feature.
 */
package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

class OrdersCourierMapPinIconOneAppFeature(factory: Feature.FeatureFactory) : Feature by (
    factory.createFlagFeature(
        FeatureFlag.ORDERS_COURIER_MAP_PIN_ICON_ONE_APP,
        "feature_orders_courier_map_pin_icon_one_app",
    )
) {
    companion object
}
