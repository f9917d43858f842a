/*
 * Serializable response holding the selected delivery model option, whether it changed, its
 * associated partner and all options.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryModelOptions(
    val selectedDeliveryModelOption: String,
    val deliveryModelOptionHasChanged: Boolean,
    val associatedPartner: DeliveryModelAssociatedPartner,
    val options: List<DeliveryModelOptionResponse>
)
