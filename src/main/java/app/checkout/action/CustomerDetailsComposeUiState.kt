package app.checkout.action

import app.checkout.DisplayCustomerDetails
import app.checkout.VerificationError

/** What the customer details screen shows: the placeholder, the loaded details or the retry screen. */
sealed class CustomerDetailsComposeUiState {
    data class Loading(val displayCustomerDetails: DisplayCustomerDetails) : CustomerDetailsComposeUiState()

    data class Content(val displayCustomerDetails: DisplayCustomerDetails) : CustomerDetailsComposeUiState()

    /** A failed load; [fromState] is the event to send again on retry. */
    data class Error(
        val error: List<VerificationError>,
        val fromState: CustomerDetailsUiEvent,
    ) : CustomerDetailsComposeUiState()
}
