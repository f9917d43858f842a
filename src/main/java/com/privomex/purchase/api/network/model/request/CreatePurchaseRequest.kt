/*
 * Serializable request body for creating a purchase: partner, fulfilment method, an optional
 * fulfilment location and the items to add.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.Serializable

@Serializable
internal data class CreatePurchaseRequest(
    val setPartner: SetPartner,
    val setFulfilmentMethod: SetFulfilmentMethod,
    val setFulfilmentLocation: SetFulfilmentLocation?,
    val addItems: List<AddItemAction>
)
