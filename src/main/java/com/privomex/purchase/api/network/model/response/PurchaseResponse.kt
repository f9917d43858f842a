/*
 * Serializable model of a purchase decoded from server JSON, combining the other response types
 * into one object.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Missing notifications or actions decode as null, while conversationId is skipped by
 * serialization, so code must set it, for example through copy.
 */
@Serializable
data class PurchaseResponse(
    val id: String,
    val partners: List<PartnerResponse>,
    val contributors: List<ContributorResponse>,
    val fulfillment: FulfillmentResponse,
    val items: ItemsResponse,
    val purchaseSummary: PurchaseSummaryResponse,
    val notifications: List<NotificationResponse>? = null,
    val actions: ActionsResponse? = null,
    // this property is not part of JSON data returned by server
    @Transient
    val conversationId: String = ""
)
