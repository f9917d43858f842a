/*
 * Serializable request body for adding one product from a partner, with its type, chosen modifier
 * and deal groups.
 */
package com.privomex.purchase.api.network.model.request

import com.privomex.purchase.api.network.model.DealGroup
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.ModifierGroup
import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx decoding fails if any is missing.
 */
@Serializable
data class AddItemAction(
    val productId: String,
    val partnerId: String,
    val type: ItemType,
    val modifierGroups: List<ModifierGroup>,
    val dealGroups: List<DealGroup>,
    val quantity: Int
)
