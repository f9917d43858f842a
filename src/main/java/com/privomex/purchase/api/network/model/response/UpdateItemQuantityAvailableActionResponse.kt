/*
 * Decodes an item key with its current quantity; maxQuantity becomes null when the field is
 * omitted.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class UpdateItemQuantityAvailableActionResponse(
    val itemKey: String,
    val currentQuantity: Int,
    val maxQuantity: Int? = null
)
