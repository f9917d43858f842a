/*
 * Models one serialized order, grouping its details into nested response objects for information,
 * basket, restaurant, review, status, consumer, payment and metadata.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only "restaurant" has no default, so decoding fails when that key is missing. Every other
 * missing key falls back to null or an empty nested object. SerialName maps keys such as "basket"
 * and "status" onto the Info-suffixed properties.
 */
@Serializable
data class OrderResponse(
    val id: String? = null,
    val friendlyId: String? = null,
    val tenant: String? = null,
    val information: OrderInformationResponse = OrderInformationResponse(),
    @SerialName("basket")
    val basketInfo: BasketInfoResponse = BasketInfoResponse(),
    val benefits: List<BenefitResponse>? = null,
    @SerialName("restaurant")
    val restaurantInfo: RestaurantInfoResponse,
    @SerialName("review")
    val reviewInfo: ReviewInfoResponse = ReviewInfoResponse(),
    @SerialName("status")
    val statusInfo: StatusInfoResponse = StatusInfoResponse(),
    @SerialName("consumer")
    val consumerInfo: ConsumerInfoResponse = ConsumerInfoResponse(),
    @SerialName("payment")
    val paymentInfo: PaymentInfoResponse = PaymentInfoResponse(),
    val timestamp: String? = null,
    val shouldRefreshTokenOnOrderDetailsPage: Boolean? = null,
    val metadata: OrderMetadataResponse = OrderMetadataResponse(),
    val memberships: List<MembershipResponse>? = null
)
