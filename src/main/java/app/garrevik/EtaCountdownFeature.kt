package app.garrevik

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature2

/**
 * Built from the ORDERS_ETA_COUNTDOWN flag together with the orders_eta_countdown key.
 */
class EtaCountdownFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFlagFeature(
    FeatureFlag.ORDERS_ETA_COUNTDOWN,
    ordersEtaCountdownKey
) {
    companion object {
        private const val ordersEtaCountdownKey = "orders_eta_countdown"
    }
}
