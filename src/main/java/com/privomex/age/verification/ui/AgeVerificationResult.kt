/*
 * Models the three ways age verification can end: finished with a verified flag, cancelled with a
 * reason and a flag for returning to the basket, or failed with an AgeVerificationError.
 */
package com.privomex.age.verification.ui

import ageverification.AgeVerificationError

sealed interface AgeVerificationResult {
    data class Finished(val isVerified: Boolean) : AgeVerificationResult
    data class Cancelled(
        val shouldNavigateBackToBasket: Boolean,
        val cancellationReason: CancellationReason
    ) : AgeVerificationResult {

        sealed interface CancellationReason {
            data object DismissedByUser : CancellationReason

            data class RedirectUrlError(val url: String) : CancellationReason
        }
    }

    data class Error(val ageVerificationIntentError: AgeVerificationError) :
        AgeVerificationResult
}
