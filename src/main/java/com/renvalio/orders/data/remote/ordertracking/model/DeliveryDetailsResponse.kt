/*
 * Carries a delivery's optional location and timestamp, decoded by kotlinx.serialization from
 * capitalized JSON keys.
 */
package com.renvalio.orders.data.remote.ordertracking.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payload missing either key still decodes, with that field left null.
 */
@Serializable
data class DeliveryDetailsResponse(
    @SerialName("Location")
    val location: DeliveryLocationResponse? = null,
    @SerialName("TimeStampWithUtcOffset")
    val timeStampWithUtcOffset: String? = null
)
