/*
 * Wraps a country feature built from one key, and reads that same key as an integer retry limit
 * through the suspending getFeatureIntegerSafe call.
 */
package com.renvalio.experiment.fullstack

class OrdersTopUpPollingRetryLimitFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature(ORDERS_TOP_UP_POLLING_RETRY_LIMIT_KEY) {
    
    suspend fun getTopUpPollingRetryLimit(): Int {
        return getFeatureIntegerSafe(ORDERS_TOP_UP_POLLING_RETRY_LIMIT_KEY)
    }

    companion object {
        private const val ORDERS_TOP_UP_POLLING_RETRY_LIMIT_KEY =
            "orders_top_up_polling_retry_limit_value"
    }
}
