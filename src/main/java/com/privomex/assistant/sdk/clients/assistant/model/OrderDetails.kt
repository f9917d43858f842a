package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/** One of the user's orders, offered for selection. */
@Serializable
data class OrderDetails(
    val orderId: String? = null,
    val orderNumber: String = "",
    val retailer: Retailer = Retailer(),
)
