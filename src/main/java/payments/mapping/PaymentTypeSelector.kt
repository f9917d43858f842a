/*
 * Picks a default payment method: the first saved item usable without a membership subscription,
 * otherwise the first available credit card that passes the same test.
 */
package payments.mapping

import app.payment3.PaymentMethodItem
import app.payment3.PaymentMethodItem.Availability

class PaymentTypeSelector {

    companion object {
        private val membershipSubscriptionValue =
            PaymentMethodItem.PaymentCapability.MEMBERSHIP_SUBSCRIPTION.value
        private val creditCardValue = PaymentMethodItem.PaymentType.CREDIT_CARD.value
    }

    /**
     * An item qualifies when its status is null or AVAILABLE and none of its excluded capabilities
     * carries the membership-subscription value.
     */
    private fun isAvailableWithoutMembership(
        paymentItem: PaymentMethodItem,
        status: Availability?
    ) = (status == null || status == Availability.AVAILABLE) &&
            !paymentItem.excludedPaymentCapabilities.any {
                it.value == membershipSubscriptionValue
            }

    fun selectPaymentType(
        availablePaymentTypes: List<PaymentMethodItem>?,
        savedPaymentTypes: List<PaymentMethodItem>?
    ): PaymentMethodItem? {
        val selectedSavedPayment: PaymentMethodItem? = savedPaymentTypes?.firstOrNull { paymentItem ->
            val status: Availability? = paymentItem.status
            isAvailableWithoutMembership(paymentItem, status)
        }

        // Saved items take priority. Available items are checked only when the saved list is null
        // or has no qualifying entry, and the result is null if neither list matches.
        return selectedSavedPayment ?: availablePaymentTypes?.firstOrNull { paymentItem ->
            paymentItem.paymentType == creditCardValue &&
                    isAvailableWithoutMembership(paymentItem, paymentItem.status)
        }
    }
}
