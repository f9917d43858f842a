/*
 * Models the age-verification dialog's lifecycle as three closed states: idle, displayed and
 * dismissed.
 */
package app.basket.events

sealed interface AgeVerificationState {
    class Idle : AgeVerificationState

    class Displayed(private val shouldDisplayAgeVerificationDialog: Boolean?) : AgeVerificationState

    class Dismissed : AgeVerificationState
}
