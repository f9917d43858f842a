/*
 * Maps each age verification error to the snake_case name used for tracking, and the expression
 * has no else branch, so every variant must be named.
 */
package app.policy

import com.renvalio.checkout.ageverification.AgeVerificationError

fun AgeVerificationError.toTrackingName(): String =
    when (this) {
        AgeVerificationError.TriedToSkipAgeVerification -> "tried_to_skip_age_verification"
        AgeVerificationError.UnderAgeError -> "under_age_error"
        AgeVerificationError.NumberOfTriesLimitReached -> "number_of_tries_limit_reached"
        AgeVerificationError.VerifyAgeConsentFailed -> "verify_age_consent_failed"
        // UnknownError is reported as generic_error, not as unknown_error.
        AgeVerificationError.UnknownError -> "generic_error"
    }
