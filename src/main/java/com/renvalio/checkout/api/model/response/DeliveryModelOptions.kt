package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so a response missing any key fails decoding.
 */
@Serializable
internal data class DeliveryModelOptions(
    val selectedDeliveryModelOption: String,
    val deliveryModelOptionHasChanged: Boolean,
    val associatedPartner: DeliveryModelAssociatedPartner,
    val options: List<DeliveryModelOptionResponse>
)
