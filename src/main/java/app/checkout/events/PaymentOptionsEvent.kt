/*
 * Defines the closed set of events for the payment options screen. Because the interface is
 * sealed, a `when` over these events can be checked for exhaustiveness. Cases with a payload are
 * data classes, and cases without one are singleton data objects.
 */
package app.checkout.events

import app.checkout.cash.DisplayItem
import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.DisplayPaymentSelection

sealed interface PaymentOptionsEvent {
    data class SavedPaymentOptionCardClicked(val displayPaymentMethod: DisplayPaymentMethod) :
        PaymentOptionsEvent

    /**
     * Carries both the tapped method and the selection made within it, unlike the saved-card and
     * preselected cases, which carry the method alone.
     */
    data class PaymentOptionCardClicked(
        val displayPaymentMethod: DisplayPaymentMethod,
        val selectedPaymentOption: DisplayPaymentSelection
    ) : PaymentOptionsEvent

    data class PaymentOptionCardPreselected(val displayPaymentMethod: DisplayPaymentMethod) :
        PaymentOptionsEvent

    data class ShowSubscriptionsDoesNotSupportedBottomSheet(
        val selectedSubPaymentMethod: DisplayItem? = null
    ) : PaymentOptionsEvent

    data object ShowMembershipDoesNotSupportedBottomSheet : PaymentOptionsEvent

    data class ShowPaymentChoices(val displayPaymentMethod: DisplayPaymentMethod) :
        PaymentOptionsEvent

    data object PopupAndNavigateToCashCompositionSelection : PaymentOptionsEvent

    data object ShowCashCompositionSelection : PaymentOptionsEvent

    data object AfterPayGarteRexClicked : PaymentOptionsEvent

    data object OpenBankingGarteRexClicked : PaymentOptionsEvent
}
