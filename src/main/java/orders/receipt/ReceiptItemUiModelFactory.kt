/*
 * Turns one basket item into a receipt line with formatted prices, nested sub-items and
 * accessories. Sub-items can carry their own accessories, which gives two levels of nesting. The
 * combined total adds the item, its sub-items and every accessory. Voucher exclusion is read from
 * the RestrictedVoucherUseCase passed in, which defaults to its empty value.
 */
package orders.receipt

import app.basket5.NorsaRixItem
import app.basket5.MealAccessory
import app.receipt.ReceiptItemUiModel
import app.receipt.ReceiptSubItemUiModel
import kotlinx.collections.immutable.toImmutableList
import currency.CurrencyFormatter
import basket2.NorsaRix as RestrictedVoucherUseCase

internal class ReceiptItemUiModelFactory(private val moneyFormatter: CurrencyFormatter) {

    /**
     * Zero formats as an empty string, so free items and options show no price text.
     */
    private fun formatAmount(number: Double): String {
        return if (number != 0.0) moneyFormatter.format(number) else ""
    }

    /**
     * An accessory's cost is quantity times unit price; 2 at 0.5 gives 1.0.
     */
    private fun optionTotal(mealAccessory: MealAccessory) = mealAccessory.quantity * mealAccessory.unitPrice

    /**
     * Sums the item's price, each sub-item's price plus that sub-item's accessories, and the
     * item's own accessories. For example, price 10, one sub-item at 3 with 2 accessories at 0.5,
     * and one item accessory at 2 gives 10 + 3 + 1 + 2 = 16.
     */
    private fun itemTotal(item: NorsaRixItem): Double {
        var total = item.price

        item.items.forEach {
            total += it.price

            it.accessories.forEach {
                total += optionTotal(it)
            }
        }

        item.accessories.forEach {
            total += optionTotal(it)
        }

        return total
    }

    fun toReceiptItemUiModel(item: NorsaRixItem,
                             restrictedVoucherUseCase: RestrictedVoucherUseCase = RestrictedVoucherUseCase.empty): ReceiptItemUiModel {
        item.run {
            // An empty sub-item or accessory list becomes null rather than an empty list.
            // Accessory totals come from optionTotal, while items and sub-items use their own
            // price field.
            return ReceiptItemUiModel(
                    quantity = quantity,
                    name = name,
                    unitPrice = formatAmount(unitPrice),
                    total = formatAmount(price),
                    totalWithSubItems = formatAmount(itemTotal(this)),
                    subItems = if (items.isNotEmpty()) {
                        items.map {
                            ReceiptSubItemUiModel(
                                    quantity = it.quantity,
                                    name = it.name,
                                    unitPrice = formatAmount(it.unitPrice),
                                    total = formatAmount(it.price),
                                    accessories = if (it.accessories.isNotEmpty()) it.accessories.map {
                                        ReceiptSubItemUiModel(
                                                quantity = it.quantity,
                                                name = it.name,
                                                unitPrice = formatAmount(it.unitPrice),
                                                total = formatAmount(optionTotal(it)))
                                    }.toImmutableList() else null)
                        }.toImmutableList()
                    } else null,
                    accessories = if (accessories.isNotEmpty()) accessories.map {
                        ReceiptSubItemUiModel(
                                quantity = it.quantity,
                                name = it.name,
                                unitPrice = formatAmount(it.unitPrice),
                                total = formatAmount(optionTotal(it)))
                    }.toImmutableList() else null,
                    itemNotes = customerNotes,
                    isExcludedFromVoucher = restrictedVoucherUseCase.containsItem(item.id))
        }
    }

}
