/*
 * Holds one item configuration decoded with kotlinx.serialization, including its type, total
 * quantity and optional modifier and deal groups.
 */
package com.privomex.purchase.api.network.model.response

import com.privomex.purchase.api.network.model.DealGroup
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.ModifierGroup
import kotlinx.serialization.Serializable

/**
 * Only name, modifierGroups and dealGroups have defaults, so if they are absent from the input
 * they decode as null, while a missing key, productId, partnerId, type or totalQuantity makes
 * decoding fail.
 */
@Serializable
data class ItemConfigurationResponse(
    val key: String,
    val productId: String,
    val partnerId: String,
    val name: String? = null,
    val type: ItemType,
    val totalQuantity: Int,
    val modifierGroups: List<ModifierGroup>? = null,
    val dealGroups: List<DealGroup>? = null,
)
