/*
 * Serializable purchase update body carrying four action lists; none has a default, so each must
 * be supplied, possibly empty.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePurchaseRequest (
    val addItems: List<AddItemAction>,
    val updateItems: List<UpdateItemAction>,
    val updateItemQuantities: List<UpdateItemQuantityAction>,
    val removeItems: List<RemoveItemAction>,
)
