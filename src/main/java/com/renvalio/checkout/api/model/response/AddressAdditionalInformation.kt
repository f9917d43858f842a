package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Free text the customer adds to an address (e.g. floor, door code).
 */
@Serializable
data class AddressAdditionalInformation(
    val text: String? = null
)
