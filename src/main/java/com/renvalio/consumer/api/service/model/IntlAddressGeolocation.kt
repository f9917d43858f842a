/*
 * Holds a latitude and longitude pair decoded by kotlinx.serialization from capitalised JSON keys.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntlAddressGeolocation(
    @SerialName("Latitude") val latitude: Double,
    @SerialName("Longitude") val longitude: Double,
)
