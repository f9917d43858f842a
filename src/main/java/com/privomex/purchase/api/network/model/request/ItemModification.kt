/*
 * Serializable change to one item: product, partner, quantity, type, and the chosen modifier and
 * deal groups.
 */
package com.privomex.purchase.api.network.model.request

import com.privomex.purchase.api.network.model.DealGroup
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.ModifierGroup
import kotlinx.serialization.Serializable

/**
 * No field has a default value, so decoding needs every field to be present, even when a group
 * list is empty.
 */
@Serializable
internal data class ItemModification(
    val productId: String,
    val partnerId: String,
    val quantity: Int,
    val type: ItemType,
    val modifierGroups: List<ModifierGroup>,
    val dealGroups: List<DealGroup>,
)
