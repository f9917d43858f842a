/*
 * Builds the out-of-stock section of a receipt from a basket. The basket's unavailable items
 * become receipt lines through ReceiptItemUiModelFactory, and the refunded amount is formatted
 * next to them.
 */
package orders.receipt

import app.basket5.BasketInfo2 as BasketInfo
import app.basket5.NorsaRix
import app.receipt.ReceiptItemUiModel
import app.receipt.ReceiptUiModel
import kotlinx.collections.immutable.toImmutableList
import currency.CurrencyFormatter

internal class BasketUiModelFactory(private val moneyFormatter: CurrencyFormatter,
                                    private val receiptItemUiModelFactory: ReceiptItemUiModelFactory) {

    /**
     * A zero amount gives an empty string instead of a formatted zero, so a zero refund shows no
     * amount text.
     */
    private fun formatAmount(number: Double): String {
        return if (number != 0.0) moneyFormatter.format(number) else ""
    }

    private fun receiptItems(summary: NorsaRix): List<ReceiptItemUiModel> {
        return summary.unavailableItems.map { receiptItemUiModelFactory.toReceiptItemUiModel(it) }
    }

    /**
     * Returns null unless hasUnavailableItems is set. Otherwise the items come from the summary's
     * unavailableItems list.
     */
    fun toBasketUiModel(basketInfo: BasketInfo): ReceiptUiModel.OutOfStockUiModel? {
        val items = if (basketInfo.hasUnavailableItems) basketInfo.summary else return null
        return ReceiptUiModel.OutOfStockUiModel(outOfStockItems = receiptItems(items).toImmutableList(),
                totalRefunded = formatAmount(basketInfo.refunds))
    }

}
