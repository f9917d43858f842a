/*
 * Models the actions a placement can trigger as a sealed set, so an exhaustive when must cover
 * filters, verticals, partner menus, URLs, a modal and voucher copying.
 */
package app.placement

import functional.types.Option2 as Option

sealed interface FilterAction {

    data class Filters(val filterIds: List<FilterId>) : FilterAction

    data class VerticalAndFilters(
        val verticalId: VerticalId,
        val filterIds: List<FilterId>,
        val auctionId: Option<AuctionId>
    ) : FilterAction

    /**
     * Carries no data, so one shared instance serves everywhere.
     */
    data object Modal : FilterAction

    data class Url(val url: String) : FilterAction

    data class Vertical(val verticalId: VerticalId, val auctionId: Option<AuctionId>) : FilterAction

    data class PartnerMenu(val partnerId: PartnerId2, val auctionId: Option<AuctionId>) :
        FilterAction

    data class CopyCode(val voucherCode: String) : FilterAction
}
