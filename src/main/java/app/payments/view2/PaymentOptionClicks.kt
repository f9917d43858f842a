/*
 * Translates one payment options event into calls on the three callbacks the caller supplies. Card
 * clicks are the only branching case. An option with choices goes to the choices callback without
 * being selected. Otherwise the method is selected, and for cash, or for a non-card method while
 * the selected option has a subscription, a follow-up bottom sheet event is emitted. The Boolean
 * passed to the selection callback is true only for saved cards, and unlisted events are ignored.
 */
package app.payments.view2

import app.checkout.cash.DisplayPaymentMethod
import app.payment3.PaymentMethodItem.PaymentType
import app.checkout.events.PaymentOptionsEvent

/**
 * Routes a payment options event to the matching callback.
 */
fun PaymentOptionsEvent.dispatchClick(
    onItemClicked: (PaymentOptionsEvent) -> Unit,
    onPaymentOptionWithChoicesClicked: (DisplayPaymentMethod) -> Unit,
    onPaymentOptionItemSelected: (DisplayPaymentMethod, Boolean) -> Unit
) {
    when (this) {
        is PaymentOptionsEvent.PaymentOptionCardClicked -> {
            if (this.displayPaymentMethod.displayChoice != null) {
                onPaymentOptionWithChoicesClicked(this.displayPaymentMethod)
            } else {
                // Cash is selected first, then a bottom sheet is requested. It is the
                // unsupported-membership sheet if the selected option has a membership or
                // subscription, otherwise the cash composition selection.
                if (this.displayPaymentMethod.paymentType == PaymentType.CASH.value) {
                    onPaymentOptionItemSelected(this.displayPaymentMethod, false)
                    if (this.selectedPaymentOption.hasMembership() || this.selectedPaymentOption.hasSubscription()) {
                        onItemClicked(PaymentOptionsEvent.ShowMembershipDoesNotSupportedBottomSheet)
                    } else {
                        onItemClicked(PaymentOptionsEvent.ShowCashCompositionSelection)
                    }
                } else if (this.displayPaymentMethod.paymentType != PaymentType.CREDIT_CARD.value && this.selectedPaymentOption.hasSubscription()) {
                    // Reached for methods that are neither cash nor credit card while the selected
                    // option has a subscription. The method is still selected before the
                    // unsupported sheet is shown.
                    onPaymentOptionItemSelected(this.displayPaymentMethod, false)
                    onItemClicked(
                        PaymentOptionsEvent.ShowSubscriptionsDoesNotSupportedBottomSheet()
                    )
                } else {
                    onPaymentOptionItemSelected(this.displayPaymentMethod, false)
                }
            }
        }
        is PaymentOptionsEvent.PaymentOptionCardPreselected -> {
            onPaymentOptionItemSelected(this.displayPaymentMethod, false)
        }
        is PaymentOptionsEvent.SavedPaymentOptionCardClicked -> {
            onPaymentOptionItemSelected(this.displayPaymentMethod, true)
        }
        is PaymentOptionsEvent.OpenBankingGarteRexClicked -> {
            // These two clicks are passed on unchanged through onItemClicked.
            onItemClicked(PaymentOptionsEvent.OpenBankingGarteRexClicked)
        }
        is PaymentOptionsEvent.AfterPayGarteRexClicked -> {
            onItemClicked(PaymentOptionsEvent.AfterPayGarteRexClicked)
        }
        else -> Unit
    }
}
