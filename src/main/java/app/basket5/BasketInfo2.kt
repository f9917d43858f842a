/*
 * Holds a basket's totals in one currency with its items, offers, refunds, adjustments and bulk
 * discounts.
 */
package app.basket5

/**
 * Discounts, tips and group summary may be null; lists cannot.
 */
data class BasketInfo2(
    val currencyCode: String,
    val subtotal: Double,
    val discounts: Discounts?,
    val fees: Fees,
    val total: Double,
    val refunds: Double,
    val refundDetails: List<RefundDetails>,
    val items: List<BasketInfoItem>,
    val offers: List<Offer>,
    val tips: TipItem?,
    val hasUnavailableItems: Boolean,
    val hasSubstitutedItems: Boolean,
    val summary: NorsaRix,
    val adjustments: List<Adjustment>,
    val basketMode: GroupType,
    val groupSummary: GroupSummary?,
    val bulkDiscounts: List<BulkDiscount>,
)
