/*
 * Turns delivery fee bands into view rows, deciding once per band after sorting by minimum order
 * amount. Each fee is formatted as money, or as a localized free label when zero or less.
 * showFeeBand then picks a row kind from the band's position and the next band's minimum.
 */
package app.menu.display

import android.content.Context
import app.basket.display.DisplayDeliveryFeeBand
import currency.CurrencyFormatter
import app.resources4.StringResources2

class DeliveryFeesPresenter(
    private val view: DeliveryFeesView,
    private val context: Context,
    private val moneyFormatter: CurrencyFormatter
) {

    private fun showFeeBand(
        deliveryFeeAmount: String,
        minimumAmount: Double,
        bands: List<DisplayDeliveryFeeBand>,
        currentBandIndex: Int
    ) {
        val isLastFeeBand = bands.size == currentBandIndex + 1
        val isFirstFeeBand = currentBandIndex == 0
        // The next band's minimum is this band's upper bound; the last band has none and gets 0.0.
        val maximumMinimumOrderAmount =
            if (currentBandIndex + 1 < bands.size) bands[currentBandIndex + 1].minimumAmount else 0.0
        // Example with minimums 0, 10, 20: index 0 shows fee below 10, index 1 shows the range 10
        // to 20, index 2 shows fee from 20.
        val hasHigherFee = isFirstFeeBand && bands.size > 1 && maximumMinimumOrderAmount > 0
        val showFeeBand =
            !isFirstFeeBand && maximumMinimumOrderAmount > 0 && bands.size > 1
        val showLastBand = isLastFeeBand && minimumAmount > 0
        val minimumOrder = moneyFormatter.formatWithTruncation(minimumAmount, true)
        val maximumMinimumOrder =
            moneyFormatter.formatWithTruncation(maximumMinimumOrderAmount, true)

        // At most one call per band; a lone band with minimum 0 produces no row.
        when {
            hasHigherFee -> view.showDeliveryFee(maximumMinimumOrder, deliveryFeeAmount)
            showFeeBand -> view.showDeliveryFeeBand(minimumOrder, maximumMinimumOrder, deliveryFeeAmount)
            showLastBand -> view.showMinimumOrderDeliveryFee(minimumOrder, deliveryFeeAmount)
        }
    }

    fun present(displayDeliveryFees: List<DisplayDeliveryFeeBand>) {
        // Ascending order is required because each upper bound is read from the following index.
        val deliveryFees = displayDeliveryFees.sortedWith(compareBy { it.minimumAmount })

        deliveryFees.forEachIndexed { index, deliveryFeeBand ->
            val deliveryFee = if (deliveryFeeBand.fee > 0) {
                moneyFormatter.formatWithTruncation(deliveryFeeBand.fee, true)
            } else {
                context.getString(StringResources2.delivery_fees_info_dialog_free)
            }
            showFeeBand(
                deliveryFee,
                deliveryFeeBand.minimumAmount,
                deliveryFees,
                index
            )
        }
    }
}
