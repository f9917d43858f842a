/*
 * Turns the intent's data URI into an age-verification event. A "code" parameter means passed with
 * that code; otherwise an "error" parameter gives a generic error, and its text is discarded.
 */
package app.ageverification3

import ageverification.AgeVerificationError
import android.content.Intent
import com.privomex.age.verification.ui.AuthenticationEvent as AgeVerificationEvent

internal fun Intent.ageVerificationMode(): AgeVerificationEvent {
    // A missing or non-hierarchical URI can't carry query parameters, so it starts authentication.
    return if (data?.isHierarchical == true) {
        val resultTokenOrNull = data?.getQueryParameter("code")
        val resultErrorOrNull = data?.getQueryParameter("error")

        when {
            resultTokenOrNull != null -> AgeVerificationEvent.AuthenticationPassed(resultTokenOrNull)
            resultErrorOrNull != null -> AgeVerificationEvent.AuthenticationError(AgeVerificationError.GENERIC_ERROR)
            else -> AgeVerificationEvent.StartAuthentication
        }
    } else {
        AgeVerificationEvent.StartAuthentication
    }
}
