/*
 * Two age-check outcomes: outright failure, or a date-of-birth request carrying an enabled flag.
 */
package app.checkout

sealed class AgeVerificationResult : VerificationError() {
    data object AgeVerificationFailed : AgeVerificationResult()

    data class DateOfBirthRequired(val isDateOfBirthVerificationEnabled: Boolean) :
        AgeVerificationResult()
}
