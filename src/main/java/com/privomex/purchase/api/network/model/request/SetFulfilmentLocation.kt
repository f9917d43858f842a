/*
 * Serializable fulfilment-location request where both fields default to null and geoLocation is
 * written under the JSON key goeLocation.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetFulfilmentLocation(
    @SerialName("goeLocation")
    val geoLocation: Geolocation? = null,
    val address: Address? = null
)
