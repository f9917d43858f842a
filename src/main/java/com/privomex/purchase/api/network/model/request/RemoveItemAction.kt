/*
 * Serializable request body that carries the key of the item to remove.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class RemoveItemAction(
    val itemKey: String
)
