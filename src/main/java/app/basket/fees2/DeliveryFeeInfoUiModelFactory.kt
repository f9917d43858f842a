/*
 * Turns a minimum order value and a list of delivery fee bands into the texts of the delivery fee
 * info dialog. The minimum order becomes one optional line. The bands are sorted by minimumAmount,
 * and each becomes a fee text plus a description chosen by its position and the next band's
 * minimum. Every amount goes through the injected CurrencyFormatter with truncation enabled.
 */
package app.basket.fees2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayDeliveryFeeBand
import app.basket.fees.DeliveryFeeItem
import app.basket.fees.DeliveryFeeUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2
import currency.CurrencyFormatter

@StabilityInferred(parameters = 0)
class DeliveryFeeInfoUiModelFactory(
    private val moneyFormatter: CurrencyFormatter,
) {
    /**
     * Null in gives null out, and exactly 0.0 gives the no-minimum text. Any other value,
     * including a negative one, is formatted into the minimum-order text.
     */
    private fun createMinimumOrderInfo(minimumOrderValue: Double?): UiText? {
        return minimumOrderValue?.let {
            if (it == 0.0) {
                UiText.resource(StringResources2.delivery_fees_info_dialog_no_minimum_order)
            } else {
                UiText.resource(
                    StringResources2.delivery_fees_info_dialog_minimum_order_value,
                    FormatArg.StringArg(moneyFormatter.formatWithTruncation(it, true)),
                )
            }
        }
    }

    /**
     * Creates list of [DeliveryFeeItem] with text information about delivery fee depending on the order amount.
     */
    private fun createBandInfos(bands: List<DisplayDeliveryFeeBand>?): ImmutableList<DeliveryFeeItem> {
        // Sorting first is what gives first, last and next band their meaning. Null bands give an
        // empty list through orEmpty.
        val sortedBands = bands?.sortedWith(BandComparator())
        return sortedBands
            ?.mapIndexedNotNull { index, band ->
                val nextBandIndex = index + 1

                val feeInfo: UiText =
                    if (band.fee > 0.0) {
                        UiText.text(moneyFormatter.formatWithTruncation(band.fee, true))
                    } else {
                        UiText.resource(StringResources2.delivery_fees_info_dialog_free)
                    }

                val isLast = sortedBands.size == nextBandIndex
                val isFirst = (index == 0)
                // A missing next band reads as 0.0, so the last band never counts as having a next
                // band.
                val minimumAmountNextBand = sortedBands.getOrNull(nextBandIndex)?.minimumAmount ?: 0.0
                val hasNextBand = minimumAmountNextBand > 0.0
                val hasMultipleBands = sortedBands.size > 1
                val hasZeroFee = band.fee == 0.0
                val hasBandFee = band.fee != 0.0
                val singleBand = sortedBands.size == 1

                // Example with bands at minimums 0, 10 and 20: the first gets the under text with
                // 10, the second gets the range 10 – 20, and the last gets the over text with 20.
                // The first band's own minimum is never shown.
                when {
                    isFirst && hasMultipleBands && hasNextBand -> {
                        val orderValue = moneyFormatter.formatWithTruncation(minimumAmountNextBand, true)
                        DeliveryFeeItem(
                            feeInfo,
                            createDeliveryUnderInfo(orderValue),
                        )
                    }
                    (!isFirst && hasNextBand && hasMultipleBands) -> {
                        val minimumAmount = moneyFormatter.formatWithTruncation(band.minimumAmount, true)
                        val minimumAmountFormatted = moneyFormatter.formatWithTruncation(minimumAmountNextBand, true)
                        DeliveryFeeItem(
                            feeInfo,
                            createRangeInfo(
                                minimumAmount,
                                minimumAmountFormatted,
                            ),
                        )
                    }
                    // Reached for the last band only, and only when its own minimum is above zero;
                    // otherwise it falls through to the flat-fee case.
                    isLast && (band.minimumAmount > 0.0) && hasMultipleBands -> {
                        val orderValue = moneyFormatter.formatWithTruncation(band.minimumAmount, true)
                        DeliveryFeeItem(
                            feeInfo,
                            createDeliveryOverInfo(orderValue),
                        )
                    }
                    // A single band always ends here, since its fee is either zero or not. In a
                    // list of several bands this catches bands the cases above miss, such as a
                    // non-last band whose next minimum is 0. Such a band is kept as a flat fee
                    // only when its fee is zero; otherwise mapIndexedNotNull drops it.
                    hasZeroFee || (hasBandFee && singleBand) ->
                        DeliveryFeeItem(flatFeeInfo = feeInfo, flatFeeDescription = UiText.resource(StringResources2.delivery_fee))
                    else -> null
                }
            }.orEmpty().toImmutableList()
    }

    private fun createDeliveryOverInfo(orderValue: String): UiText {
        return UiText.resource(StringResources2.delivery_fees_info_dialog_delivery_over, FormatArg.StringArg(orderValue))
    }

    private fun createDeliveryUnderInfo(orderValue: String): UiText {
        return UiText.resource(StringResources2.delivery_fees_info_dialog_delivery_under, FormatArg.StringArg(orderValue))
    }

    /**
     * Joins the two formatted amounts with an en dash.
     */
    private fun createRangeInfo(
        minimumAmountFormatted: String,
        nextMinimumAmountFormatted: String,
    ): UiText = UiText.text("$minimumAmountFormatted – $nextMinimumAmountFormatted")

    fun create(minimumOrderValue: Double?, bands: List<DisplayDeliveryFeeBand>?): DeliveryFeeUiModel {
        return DeliveryFeeUiModel(
            minimumOrderInfo = createMinimumOrderInfo(minimumOrderValue),
            deliveryFeeInfoItems = createBandInfos(bands)
        )
    }

    /**
     * Orders bands by minimumAmount, ascending. sortedWith is stable, so bands with equal minimums
     * keep their input order.
     */
    class BandComparator : Comparator<DisplayDeliveryFeeBand> {
        override fun compare(o1: DisplayDeliveryFeeBand, o2: DisplayDeliveryFeeBand): Int {
            return compareValues(o1.minimumAmount, o2.minimumAmount)
        }
    }
}
