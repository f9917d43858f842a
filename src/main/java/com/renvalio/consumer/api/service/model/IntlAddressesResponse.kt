/*
 * Decodes a list of addresses together with an optional default address, both read from
 * capitalised JSON keys.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntlAddressesResponse(
    @SerialName("DefaultAddress") val defaultAddress: Long?,
    @SerialName("Addresses") val addresses: List<IntlAddress>,
)
