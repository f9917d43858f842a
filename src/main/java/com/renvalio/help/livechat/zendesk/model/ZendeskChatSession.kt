package com.renvalio.help.livechat.zendesk.model

import kotlinx.serialization.Serializable

/**
 * The customer and order a Zendesk chat is opened for. Stored as JSON by ZendeskSessionStore and
 * compared with the last one to decide whether the conversation starts afresh; every field is
 * optional, so an empty session stands for "no earlier chat".
 */
@Serializable
data class ZendeskChatSession(
    val customerId: String? = null,
    val accountId: String? = null,
    val email: String? = null,
    val name: String? = null,
    val tags: List<String>? = null,
    val orderId: String? = null,
    val orderNumber: String? = null,
    val orderOrigin: String? = null,
    val orderDeliveryModel: String? = null,
    val category: String? = null,
    val reason: String? = null,
    val ticketOrigin: String? = null,
    val isGuest: Boolean? = null,
    val isChatbot: Boolean? = null,
)
