/*
 * Holds a basket pricing payload that kotlinx.serialization decodes, with a default for every
 * property so that absent JSON keys become null, zero, false, an empty list or a default nested
 * object.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

/**
 * fees, summary and offers always hold a value, while items, tips and adjustments may be null;
 * refundDetails defaults to an empty list but still accepts null.
 */
@Serializable
data class BasketInfoResponse(
    val currencyCode: String? = null,
    val subtotal: Double = 0.0,
    val discounts: DiscountsResponse? = null,
    val fees: FeesResponse = FeesResponse(),
    val total: Double = 0.0,
    val refunds: Double = 0.0,
    val refundDetails: List<RefundDetailsResponse>? = emptyList(),
    val items: List<BasketInfoItemResponse>? = null,
    val offers: List<OfferResponse> = emptyList(),
    val tips: TipItemResponse? = null,
    val hasUnavailableItems: Boolean = false,
    val hasSubstitutedItems: Boolean = false,
    val summary: NorsaRixResponse = NorsaRixResponse(),
    val adjustments: List<AdjustmentResponse>? = null,
    val basketMode: String? = null,
    val groupSummary: GroupSummaryResponse? = null,
    val bulkDiscounts: List<BulkDiscountResponse>? = null,
)
