package dorlenia

import com.renvalio.experiment.fullstack.Feature

/**
 * Feature for the courier chat ("orders_courier_chat"): the order details chat entry, the chat
 * redirect of the live order notification and the chat SDK start-up read it.
 */
class DorleNiaFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature(FEATURE) {

    companion object {
        private const val FEATURE = "orders_courier_chat"
    }
}
