package app.basket4

import ji.c_2

/**
 * Defaults to delivery with no scheduled time and isAsap false. Nothing here ties these fields
 * together.
 */
data class Fulfilment(
    @c_2("ServiceType") var serviceType: ServiceType2 = ServiceType2.DELIVERY,
    @c_2("ScheduledDeliveryDateTime") var scheduledDeliveryDateTime: String? = null,
    @c_2("IsAsap") var isAsap: Boolean = false
)
