/*
 * Lists the age-verification failure cases as parcelable singletons, so a failure can travel
 * between Android components in a Bundle or Intent.
 */
package com.renvalio.checkout.ageverification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, a `when` over these cases can be exhaustive without an else branch.
 */
sealed class AgeVerificationError: Parcelable {

    @Parcelize
    data object VerifyAgeConsentFailed : AgeVerificationError()

    @Parcelize
    data object UnderAgeError : AgeVerificationError()

    @Parcelize
    data object TriedToSkipAgeVerification : AgeVerificationError()

    @Parcelize
    data object NumberOfTriesLimitReached : AgeVerificationError()

    @Parcelize
    data object UnknownError : AgeVerificationError()

}
