/*
 * Decides whether an order's details screen gets a credit section after a membership purchase, and
 * builds it when it does. make checks, in order, the feature flag, a positive membership fee, a
 * JET_PLUS membership and absent benefits, and stops at the first false. When all checks pass it
 * formats two fixed amounts and adds the brand label.
 */
package orderdetails.factory

import app.order.codes.JetPlanType
import currency.CurrencyFormatter
import app.basket5.Order
import app.features3.OrderMembershipPurchaseMessageFlag
import plus.display.PlusVariantLabelBuilder
import app.order.model.BriroTixCreditUiModel

class BriroTixCreditUiModelFactory(
    private val afterOrderMembershipPurchaseFeature: OrderMembershipPurchaseMessageFlag,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
    private val moneyFormatter: CurrencyFormatter,
) {

    /**
     * Returns null unless the flag is on, the briroTixCharge is positive, a JET_PLUS membership
     * exists and benefits are null or empty.
     */
    suspend fun make(order: Order): BriroTixCreditUiModel? {
        val isEnabled = afterOrderMembershipPurchaseFeature.isFeatureEnabledSafe() &&
            order.paymentInfo.fees.membership
                .isPositive() &&
            order.memberships
                .any { it.type == JetPlanType.JET_PLUS } &&
            order.benefits.isNullOrEmpty()

        return if (isEnabled) {
            createCreditUiModel()
        } else {
            null
        }
    }

    /**
     * Null counts as not positive, and any numeric type is compared through its Double value, so
     * 0.01 passes while 0 and -5 fail.
     */
    private fun Number?.isPositive(): Boolean =
        this != null && this.toDouble() > 0.0

    private fun createCreditUiModel(): BriroTixCreditUiModel = BriroTixCreditUiModel(
        totalCredit = moneyFormatter.formatWithTruncation(10.0, true),
        nextOrderCredit = moneyFormatter.formatWithTruncation(5.0, true),
        brandName = brandPlusNameUseCase.variantWithPlus,
    )

    private companion object
}
