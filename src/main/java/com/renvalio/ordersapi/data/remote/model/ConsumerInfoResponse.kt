/*
 * Consumer profile model for kotlinx.serialization, with a nested delivery address.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key id maps to consumerId; a missing scalar field becomes null, while the non-nullable
 * deliveryAddress falls back to a no-argument AddressInfoResponse when absent.
 */
@Serializable
data class ConsumerInfoResponse(
    @SerialName("id") val consumerId: String? = null,
    val name: String? = null,
    val email: String? = null,
    val contactNumber: String? = null,
    val timeZone: String? = null,
    val deliveryAddress: AddressInfoResponse = AddressInfoResponse()
)
