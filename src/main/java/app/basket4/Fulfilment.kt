/*
 * Gson-mapped fulfilment choice: delivery or collection, an optional scheduled time string and an
 * ASAP flag, defaulting to delivery.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class Fulfilment(
    @SerializedName("ServiceType") var serviceType: ServiceType2 = ServiceType2.DELIVERY,
    @SerializedName("ScheduledDeliveryDateTime") var scheduledDeliveryDateTime: String? = null,
    @SerializedName("IsAsap") var isAsap: Boolean = false
)
