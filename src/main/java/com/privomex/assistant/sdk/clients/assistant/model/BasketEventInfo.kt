package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/** What the assistant changed in the basket (for the cart-interaction analytics event). */
@Serializable
data class BasketEventInfo(
    val itemId: String = "",
    val itemName: String = "",
    val quantity: Int = 0,
    val price: Double = 0.0,
)
