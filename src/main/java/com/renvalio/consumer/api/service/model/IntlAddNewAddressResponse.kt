/*
 * Carries the reply to adding an address: the AddressId JSON key, read as a Long.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IntlAddNewAddressResponse(
    @SerialName("AddressId")
    val addressId: Long,
)
