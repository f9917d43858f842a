/*
 * Builds the substitutions section of a receipt, pairing each substitution's added item with the
 * removed item it replaces. Both sides become receipt lines through ReceiptItemUiModelFactory
 * using the same RestrictedVoucherUseCase. The section also reports the substitution's total
 * refund.
 */
package orders.receipt

import app.basket5.BasketInfo2 as BasketInfo
import app.basket5.NorsaRixSubstitution
import app.receipt.ReceiptUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import currency.CurrencyFormatter
import basket2.NorsaRix as RestrictedVoucherUseCase

internal class SubstitutionUiModelFactory(private val moneyFormatter: CurrencyFormatter,
                                          private val receiptItemUiModelFactory: ReceiptItemUiModelFactory) {

    private fun toSubstitutionGroups(substitutionItems: NorsaRixSubstitution,
                                     restrictedVoucherUseCase: RestrictedVoucherUseCase): ImmutableList<ReceiptUiModel.SubstitutionUiModel.SubstitutionItems> {
        // Only the first added item and the first removed item of each substitution are kept. A
        // side with an empty list becomes null in its pair.
        return substitutionItems.substitutions.map {
            val substitutedItem = it.added.map { receiptItemUiModelFactory.toReceiptItemUiModel(it, restrictedVoucherUseCase) }.firstOrNull()
            val outOfStockItem = it.removed.map { receiptItemUiModelFactory.toReceiptItemUiModel(it, restrictedVoucherUseCase) }.firstOrNull()
            ReceiptUiModel.SubstitutionUiModel.SubstitutionItems(substitutedItem, outOfStockItem)
        }.toImmutableList()
    }

    fun toSubstitutionUiModel(basketInfo: BasketInfo,
                              restrictedVoucherUseCase: RestrictedVoucherUseCase = RestrictedVoucherUseCase.empty): ReceiptUiModel.SubstitutionUiModel? {
        // Returns null when hasSubstitutedItems is false or the summary has no substitutionItems.
        // A total refund of exactly 0.0 is reported as a price match, and that zero is still
        // formatted for display.
        return if (basketInfo.hasSubstitutedItems) {
            basketInfo.summary.substitutionItems?.run {
                val amount = totalRefund
                ReceiptUiModel.SubstitutionUiModel(substitutedItems = toSubstitutionGroups(this, restrictedVoucherUseCase),
                        substitutionPriceMatch = amount == 0.0,
                        totalRefunded = moneyFormatter.format(amount))
            }
        } else {
            null
        }
    }
}
