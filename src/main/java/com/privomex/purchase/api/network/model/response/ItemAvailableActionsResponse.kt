package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

/**
 * JSON response of possible actions for a selected products
 */
@Serializable
data class ItemAvailableActionsResponse(
    val updateItem: UpdateItemAvailableActionResponse? = null,
    val updateItemQuantity: UpdateItemQuantityAvailableActionResponse? = null,
    val removeItem: RemoveItemAvailableActionResponse? = null
)
