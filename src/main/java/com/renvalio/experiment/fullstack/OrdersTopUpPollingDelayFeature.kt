package com.renvalio.experiment.fullstack

/**
 *  Returns the polling delay interval value based on the feature flag
 */
class OrdersTopUpPollingDelayFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createCountryFeature(OR_PD_INTERVAL) {

    /**
     * The value is returned as read. No unit conversion or bounds are applied here.
     */
    suspend fun getPollingDelayInterval(): Int = getFeatureIntegerSafe(OR_PD_INTERVAL)

    companion object {
        private const val OR_PD_INTERVAL = "orders_top_up_polling_delay_interval"
    }
}
