package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/**
 * One basket change the assistant made (an item added, with the basket after it), as the
 * cart-interaction analytics report it.
 */
@Serializable
data class BasketEventInfo(
    val restaurantId: String = "",
    val menuId: String = "",
    val menuVersion: String = "",
    val basketId: String = "",
    val basketAction: String = "",
    val basketResponse: String = "",
    val basketTotal: Double = 0.0,
    val basketMovReached: Boolean = false,
    val menuItemId: String = "",
    val menuItemName: String = "",
    val menuItemType: String = "",
    val menuItemCategory: String = "",
    val menuItemQuantity: Int = 0,
    val menuItemPrice: Double = 0.0,
    val menuItemHasDishImage: Boolean = false,
    val offerId: String = "",
    val apiConversationId: String = "",
)
