/*
 * Checks whether a state has passed, or still needs, one given process; both return false when the
 * process differs, whatever the status.
 */
package app.checkout

fun ActiveAgeVerificationState.isPassedFor(
    verificationProcess: ActiveAgeVerificationState.VerificationProcess
): Boolean {
    return this.process == verificationProcess &&
        this.status is ActiveAgeVerificationState.VerificationStatus.Passed
}

fun ActiveAgeVerificationState.isRequiredFor(
    verificationProcess: ActiveAgeVerificationState.VerificationProcess
): Boolean {
    return this.process == verificationProcess &&
        this.status is ActiveAgeVerificationState.VerificationStatus.Required
}
