/*
 * Converts a remote top-up delivery estimate in minutes into the domain TopUpDeliveryEta, copying
 * min and max without checking or changing either value.
 */
package app.order.mapper

import app.order.model.TopUpDeliveryEta
import com.renvalio.ordersapi.data.remote.model.TopUpDeliveryEtaMinutes

class TopUpDeliveryEtaMinutesMapper {

    fun mapTopUpDeliveryEtaMinutes(deliveryEtaMinutes: TopUpDeliveryEtaMinutes): TopUpDeliveryEta {
        val min = deliveryEtaMinutes.min
        val max = deliveryEtaMinutes.max
        return TopUpDeliveryEta(
            min = min,
            max = max
        )
    }
}
