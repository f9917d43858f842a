/*
 * Decodes a summary line item from JSON; actions becomes null when the field is absent.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SummaryItemResponse(
    val name: String,
    val quantity: Int,
    val options: List<OptionResponse>,
    val price: PriceResponse,
    val actions: ItemAvailableActionsResponse? = null
)
