/*
 * Holds whether MitID verification is switched on and its outcome, defaulting to off and required
 * with no error; @Parcelize generates the parcel code for the state and each status.
 */
package app.checkout

import android.os.Parcelable
import com.renvalio.checkout.ageverification.AgeVerificationError
import kotlinx.parcelize.Parcelize

@Parcelize
data class MitIdAgeVerificationState(
    val isFeatureEnabled: Boolean = false,
    val verificationStatus: MitIdVerificationStatus = MitIdVerificationStatus.VerificationRequired()
) : Parcelable {
    sealed interface MitIdVerificationStatus : Parcelable {
        @Parcelize
        data class VerificationRequired(
            val error: AgeVerificationError? = null
        ) : MitIdVerificationStatus

        @Parcelize
        data object Verified : MitIdVerificationStatus
    }
}
