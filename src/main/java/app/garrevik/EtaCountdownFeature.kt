/*
 * Delegates all Feature members to a flag feature built from FeatureFlag.ORDERS_ETA_COUNTDOWN and
 * the orders_eta_countdown key, adding nothing else.
 */
package app.garrevik

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class EtaCountdownFeature(factory: Feature.FeatureFactory) : Feature by factory.createFlagFeature(
    FeatureFlag.ORDERS_ETA_COUNTDOWN,
    ordersEtaCountdownKey
) {
    companion object {
        private const val ordersEtaCountdownKey = "orders_eta_countdown"
    }
}
