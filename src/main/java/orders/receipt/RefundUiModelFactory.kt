/*
 * Builds the refund section of a receipt. It combines the substitution and out-of-stock sections
 * from their factories with a list of individual refund entries and the overall refunded amount.
 * The RestrictedVoucherUseCase reaches only the substitution section; out-of-stock items are built
 * with its default.
 */
package orders.receipt

import app.basket5.BasketInfo2 as BasketInfo
import app.basket5.RefundDetails
import app.basket5.RefundType
import app.receipt.ReceiptUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import currency.CurrencyFormatter
import basket2.NorsaRix as RestrictedVoucherUseCase

internal class RefundUiModelFactory(private val moneyFormatter: CurrencyFormatter,
                                    private val outOfStockUiModelFactory: BasketUiModelFactory,
                                    private val substitutionUiModelFactory: SubstitutionUiModelFactory) {

    /**
     * The when has no else branch, so every RefundType value needs a case here or the code will
     * not compile.
     */
    private fun RefundType.toRefundType(): ReceiptUiModel.RefundDetails.RefundType {
        return when (this) {
            RefundType.SERVICE_CHARGE -> ReceiptUiModel.RefundDetails.RefundType.SERVICE_CHARGE
            RefundType.UNKNOWN -> ReceiptUiModel.RefundDetails.RefundType.UNKNOWN
        }
    }

    /**
     * Keeps the input order and formats each amount as it is, including zero.
     */
    private fun List<RefundDetails>.toRefundItems(): ImmutableList<ReceiptUiModel.RefundDetails> = map {
        ReceiptUiModel.RefundDetails(
                type = it.type.toRefundType(),
                amount = moneyFormatter.format(it.amount)
        )
    }.toImmutableList()

    fun toRefundUiModel(basketInfo: BasketInfo,
                        restrictedVoucherUseCase: RestrictedVoucherUseCase = RestrictedVoucherUseCase.empty): ReceiptUiModel.RefundUiModel = basketInfo.run {
        // Unlike the out-of-stock section, totalRefunded here also formats a zero amount.
        // refundIsZero is true only for an exact 0.0 refund. The substitution and out-of-stock
        // parts may be null.
        return ReceiptUiModel.RefundUiModel(
                substitutionUiModel = substitutionUiModelFactory.toSubstitutionUiModel(this, restrictedVoucherUseCase),
                outOfStockUiModel = outOfStockUiModelFactory.toBasketUiModel(this),
                refundDetails = refundDetails.toRefundItems(),
                refundIsZero = basketInfo.refunds == 0.0,
                totalRefunded = moneyFormatter.format(basketInfo.refunds))
    }

}
