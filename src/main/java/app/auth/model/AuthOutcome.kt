/*
 * Two singleton outcomes, accepted or rejected, in a closed sealed hierarchy.
 */
package app.auth.model

sealed class AuthOutcome {
    object AuthOutcomeAccepted : AuthOutcome()
    object AuthOutcomeRejected : AuthOutcome()
}
