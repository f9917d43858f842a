package app.checkout.action

import app.ageverification.AgeVerificationError

/**
 * Passes the age verification error through unchanged inside the event.
 */
internal data class AgeVerificationErrorCompose(val error: AgeVerificationError) : CustomerDetailsUiEvent()
