package app.policy

import ageverification.AgeVerificationError

/**
 * Exhaustive over AgeVerificationError, so adding an error case won't compile until it gets a
 * tracking name.
 */
fun AgeVerificationError.toTrackingName(): String =
    when (this) {
        AgeVerificationError.TriedToSkip -> "tried_to_skip_age_verification"
        AgeVerificationError.UnderAge -> "under_age_error"
        AgeVerificationError.TriesLimitReached -> "number_of_tries_limit_reached"
        AgeVerificationError.VerifyConsentFailed -> "verify_age_consent_failed"
        AgeVerificationError.Generic -> "generic_error"
    }
