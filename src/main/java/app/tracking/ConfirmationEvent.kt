/*
 * Events a confirmation flow reports for tracking; Confirm carries a country code and Error a
 * reason.
 */
package app.tracking

import app.config2.CountryCode

sealed class ConfirmationEvent {
    data object Success : ConfirmationEvent()
    data object Start : ConfirmationEvent()
    data object Cancel : ConfirmationEvent()
    data class Confirm(val countryCode: CountryCode) : ConfirmationEvent()
    sealed class Error(val reason: String) : ConfirmationEvent()
}
