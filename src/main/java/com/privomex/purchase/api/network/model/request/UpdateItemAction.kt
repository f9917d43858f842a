/*
 * Serializable description of one change to a purchase item, keyed by itemKey.
 */
package com.privomex.purchase.api.network.model.request

import com.privomex.purchase.api.network.model.DealGroup
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.ModifierGroup
import kotlinx.serialization.Serializable

/**
 * Quantity here is a nullable Int, whereas UpdateItemQuantityAction sends a non-null Double.
 */
@Serializable
data class UpdateItemAction (
    val productId: String,
    val partnerId: String,
    val type: ItemType,
    val modifierGroups: List<ModifierGroup>,
    val dealGroups: List<DealGroup>,
    val itemKey: String,
    val quantity: Int?,
)
