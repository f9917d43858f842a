/*
 * Wraps the UkAddress list found under the JSON key "Addresses".
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UkAddressesResponse(
    @SerialName("Addresses")
    val addresses: List<UkAddress>,
)
