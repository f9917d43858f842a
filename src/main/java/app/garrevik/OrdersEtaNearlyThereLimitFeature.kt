/*
 * Wraps a flag feature for ORDERS_ETA_NEARLY_THERE_LIMIT and exposes its integer value through
 * getLimit.
 */
package app.garrevik

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class OrdersEtaNearlyThereLimitFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.ORDERS_ETA_NEARLY_THERE_LIMIT,
    ordersEtaNearlyThereLimitKey
)  {
    companion object {
        private const val ordersEtaNearlyThereLimitKey = "orders_eta_nearly_there_limit"
    }

    suspend fun getLimit(): Int {
        val limit = getFeatureIntegerSafe(ordersEtaNearlyThereLimitKey)
        // Any value of -1 or below becomes 1, while 0 and positive values pass through, so -5
        // gives 1 and 3 gives 3.
        return if (limit <= -1) 1 else limit
    }
}
