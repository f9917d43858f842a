/*
 * Defines five phases as data-free singleton objects, so phases compare by identity.
 */
package auth.password.reset

sealed class ResetPasswordPhase {
    object IdlePhase : ResetPasswordPhase()
    object SendingPhase : ResetPasswordPhase()
    object SentPhase : ResetPasswordPhase()
    object VerifiedPhase : ResetPasswordPhase()
    object ExpiredPhase : ResetPasswordPhase()
}
