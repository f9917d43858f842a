package app.checkout.action

/**
 * An event of the customer details (checkout) screen, sent to CustomerDetailsViewModel.sendUiEvent.
 * Sealed: every event stands in this package.
 */
sealed class CustomerDetailsUiEvent
