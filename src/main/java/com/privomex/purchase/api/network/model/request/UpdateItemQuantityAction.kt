/*
 * Serializable entry setting a Double quantity for the item with itemKey.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class UpdateItemQuantityAction (
    val itemKey: String,
    val quantity: Double,
)
