/*
 * Pairs the chosen age-verification process with its status; a null status matches neither
 * isPassedFor nor isRequiredFor, and Required may carry the last error.
 */
package app.checkout

import com.renvalio.checkout.ageverification.AgeVerificationError

data class ActiveAgeVerificationState(
    val process: VerificationProcess,
    val status: VerificationStatus?
) {

    enum class VerificationProcess {
        DateOfBirthVerification,
        MitIdVerification,
        NoVerification
    }

    sealed interface VerificationStatus {

        data object Passed : VerificationStatus

        data class Required(val error: AgeVerificationError? = null) : VerificationStatus
    }
}
