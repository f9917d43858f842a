/*
 * Holds a delivery point's latitude and longitude as single-precision floats.
 */
package com.renvalio.orders.data.remote.ordertracking.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing coordinate key decodes as 0f rather than failing.
 */
@Serializable
data class DeliveryLocationResponse(
    @SerialName("Latitude")
    val latitude: Float = 0f,
    @SerialName("Longitude")
    val longitude: Float = 0f
)
