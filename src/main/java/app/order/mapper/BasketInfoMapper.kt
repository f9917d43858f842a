/*
 * Assembles the whole basket model, BasketInfo2, from a BasketInfoResponse by handing each nested
 * section to its own injected mapper. Optional sections such as discounts, tips and groupSummary
 * stay null when absent, and absent lists become empty. fees and summary go to their mappers with
 * no null check, and offers is mapped directly, so their handling of missing values depends on the
 * response types and those mappers.
 */
package app.order.mapper

import app.basket5.BasketInfo2
import app.basket5.GroupType
import com.renvalio.ordersapi.data.remote.model.BasketInfoResponse

class BasketInfoMapper(
    private val discountsMapper: DiscountsMapper,
    private val feesMapper: FeesMapper,
    private val basketInfoItemMapper: BasketInfoItemMapper,
    private val offerMapper: OfferMapper,
    private val tipItemMapper: TipItemMapper,
    private val norsaRixMapper: NorsaRixMapper,
    private val adjustmentMapper: AdjustmentMapper,
    private val refundDetailsMapper: RefundDetailsMapper,
    private val groupSummaryMapper: GroupSummaryMapper,
    private val bulkDiscountMapper: BulkDiscountMapper,
) {
    /**
     * basketMode passes the string, or an empty string when it is null, to GroupType.fromValue.
     * subtotal, total, refunds and the unavailable and substituted flags are copied unchanged.
     */
    fun mapBasketInfo(input: BasketInfoResponse) = BasketInfo2(
        currencyCode = input.currencyCode.orEmpty(),
        subtotal = input.subtotal,
        discounts = input.discounts?.let { discountsMapper.mapDiscounts(it) },
        fees = feesMapper.mapFees(input.fees),
        total = input.total,
        refunds = input.refunds,
        refundDetails = input.refundDetails?.map { refundDetailsMapper.mapRefundDetails(it) }
            .orEmpty(),
        items = input.items?.map { basketInfoItemMapper.mapBasketInfoItem(it) }.orEmpty(),
        offers = input.offers.map { offerMapper.mapOffer(it) },
        tips = input.tips?.let { tipItemMapper.mapTipItem(it) },
        hasUnavailableItems = input.hasUnavailableItems,
        hasSubstitutedItems = input.hasSubstitutedItems,
        summary = norsaRixMapper.mapNorsaRix(input.summary),
        adjustments = input.adjustments?.map { adjustmentMapper.mapAdjustment(it) }.orEmpty(),
        basketMode = GroupType.fromValue(input.basketMode.orEmpty()),
        groupSummary = input.groupSummary?.let { groupSummaryMapper.mapGroupSummary(it) },
        bulkDiscounts = input.bulkDiscounts?.map { bulkDiscountMapper.mapBulkDiscount(it) }
            .orEmpty(),
    )
}
