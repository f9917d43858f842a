/*
 * Decides which age check the customer details screen shows, and in what state.
 * resolveVerificationType picks the process by checking in order: with no error state, no check is
 * shown; otherwise MitID is shown when its feature is on, then date of birth when it is both
 * enabled and required by the API. createVerificationState logs a row-displayed event for any
 * process other than NoVerification. It then derives a status from the process and wraps both in
 * an ActiveAgeVerificationState.
 */
package checkout.customerdetails.errors

import app.checkout.ActiveAgeVerificationState
import app.checkout.ActiveAgeVerificationState.VerificationProcess
import app.checkout.ActiveAgeVerificationState.VerificationStatus
import app.checkout.DisplayCustomerDetails
import app.checkout.MitIdAgeVerificationState.MitIdVerificationStatus
import app.checkout.isErrorState
import app.checkout.logging2.DateOfBirthVerificationLogger

class DateOfBirthVerificationResolver(
    private val logDateOfBirth: DateOfBirthVerificationLogger,
) {
    private fun resolveVerificationType(
        displayCustomerDetailsUiState: DisplayCustomerDetails,
    ): VerificationProcess = when {
        !displayCustomerDetailsUiState.isErrorState() -> {
            VerificationProcess.NoVerification
        }
        // MitID is checked before date of birth, so when both are enabled MitID wins even if the
        // API requires date of birth.
        displayCustomerDetailsUiState.mitIdAgeVerificationState.isFeatureEnabled -> {
            VerificationProcess.MitIdVerification
        }
        displayCustomerDetailsUiState.dateOfBirthVerificationState.isDateOfBirthVerificationEnabled &&
                displayCustomerDetailsUiState.dateOfBirthVerificationState.isDateOfBirthVerificationRequiredByApi -> {
            VerificationProcess.DateOfBirthVerification
        }
        else -> {
            VerificationProcess.NoVerification
        }
    }

    fun createVerificationState(
        displayCustomerDetailsUiState: DisplayCustomerDetails,
    ): ActiveAgeVerificationState {
        val type = resolveVerificationType(displayCustomerDetailsUiState)

        if (type != VerificationProcess.NoVerification) {
            logDateOfBirth.logRowDisplayed(DateOfBirthVerificationLogger.RowDisplayed(type.name))
        }

        // This reads isDateOfBirthVerificationRequired, a separate flag from the ByApi one used to
        // pick the process. For example, a check that is enabled and required by the API but not
        // required here gives DateOfBirthVerification with status Passed.
        val isVerificationRequired =
            displayCustomerDetailsUiState.dateOfBirthVerificationState.isDateOfBirthVerificationRequired

        val status: VerificationStatus? = when (type) {
            VerificationProcess.DateOfBirthVerification -> {
                if (isVerificationRequired) {
                    VerificationStatus.Required()
                } else {
                    VerificationStatus.Passed
                }
            }
            VerificationProcess.MitIdVerification -> {
                when (
                    val mitIdStatus = displayCustomerDetailsUiState.mitIdAgeVerificationState.verificationStatus
                ) {
                    is MitIdVerificationStatus.VerificationRequired -> {
                        // The MitID error travels into Required so it can be shown; the
                        // date-of-birth branch uses Required() with its default argument.
                        VerificationStatus.Required(mitIdStatus.error)
                    }
                    MitIdVerificationStatus.Verified -> {
                        VerificationStatus.Passed
                    }
                }
            }
            VerificationProcess.NoVerification -> null
        }

        return ActiveAgeVerificationState(
            process = type,
            status = status,
        )
    }
}
