/*
 * Defines the closed set of events for the payment sheet. Most cases name the method as a plain
 * string, while confirmation carries a full selection object.
 */
package app.checkout.events

import app.checkout.cash.DisplayPaymentSelection

sealed interface PaymentSheetEvent {

    data class PaymentSelected(val selectedPaymentMethod: String) : PaymentSheetEvent

    data object ScreenLoaded : PaymentSheetEvent

    data class PaymentConfirmed(val displayPaymentSelection: DisplayPaymentSelection) :
        PaymentSheetEvent

    data class PaymentDetailsSaved(val selectedPaymentMethod: String) : PaymentSheetEvent

    data class PaymentDetailsUnSaved(val selectedPaymentMethod: String) : PaymentSheetEvent

    /**
     * Unlike the saved and unsaved events, this one carries only the checkbox state and no method
     * string.
     */
    data class UpdatePaymentDetailsCheckWithoutAPICall(val isChecked: Boolean) : PaymentSheetEvent

    data class BackPressed(val isPreselectedPaymentMethodHasRemoved: Boolean) : PaymentSheetEvent

    data class RemoveSavedPaymentMethod(
        val selectedPaymentMethod: String,
        val choiceId: String,
        val isPreselectedPaymentMethod: Boolean
    ) : PaymentSheetEvent
}
