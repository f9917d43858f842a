/*
 * Gson model of preferred fulfilment: an ASAP flag plus an optional scheduled time.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class BasketFulfilment(
    @SerializedName("IsAsap") val isAsap: Boolean,
    @SerializedName("ScheduledDateTime") val scheduledDateTime: String?
)
