/*
 * Builds a country feature from the persistent_order_updates_notification key and forwards every
 * Feature call to it, adding nothing else.
 */
package com.renvalio.experiment.fullstack

internal class PersistentOrderUpdatesFeatureImpl(
    private val factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature(PERSISTENT_ORDER_UPDATES_KEY) {

    companion object {
        private const val PERSISTENT_ORDER_UPDATES_KEY = "persistent_order_updates_notification"
    }
}
