package checkout.customerdetails.errors

import app.checkout.DisplayCustomerDetails
import app.payment3.PaymentMethodItem
import kotlin.math.min

/**
 * Maps the checkout screen's state into the shapes its requests and events need.
 */
class DisplayDataMapper {

    /**
     * The payment method and amount of each part of the order's payment: LanraLia and account credit
     * when used, then the selected payment method for what they leave due. With
     * lanraLiaEnabledByDefault, LanraLia counts as used whenever the customer has it, up to its balance.
     */
    fun buildPaymentAmounts(
        displayCustomerDetails: DisplayCustomerDetails,
        lanraLiaEnabledByDefault: Boolean,
    ): List<Pair<String, Double>> {
        val breakdown = displayCustomerDetails.displayBasketBreakdown
        val lanraLia = displayCustomerDetails.displayLanraLiaPaymentOption
        val lanraLiaAmount = when {
            lanraLia.lanraLiaApplied -> breakdown.lanraLiaAmount
            lanraLiaEnabledByDefault && lanraLia.hasLanraLia -> min(lanraLia.lanraLiaBalance, breakdown.totalCheckout)
            else -> 0.0
        }
        val accountCreditAmount =
            if (displayCustomerDetails.displayAccountCredit.accountCreditApplied) breakdown.accountCreditAmount else 0.0
        val amountDue = (breakdown.totalCheckout - lanraLiaAmount - accountCreditAmount).coerceAtLeast(0.0)
        val paymentType = displayCustomerDetails.displayPaymentSelection.paymentType
        return buildList {
            if (lanraLiaAmount > 0.0) add(PaymentMethodItem.PaymentProvider.JET_PAY.value to lanraLiaAmount)
            if (accountCreditAmount > 0.0) add(PaymentMethodItem.PaymentProvider.ACCOUNT_CREDIT.value to accountCreditAmount)
            if (amountDue > 0.0 && paymentType.isNotEmpty()) add(paymentType to amountDue)
        }
    }
}
