/*
 * Carries an order request's ordered-for time, weekday and service type as plain strings.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class OrderRequestDetails(
    @SerializedName("OrderedForTime")
    val orderedForTime: String,
    @SerializedName("DayOfWeek")
    val dayOfWeek: String,
    @SerializedName("ServiceType")
    val serviceType: String
)
